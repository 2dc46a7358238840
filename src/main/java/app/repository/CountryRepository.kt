package app.repository

import com.alrovex.client.domain.model.Country

/**
 * The countries a user can pick from, in the order of CountryCodes.COUNTRIES (by region code).
 */
class CountryRepository {

    val supportedCountries: List<Country>
        get() = getCountries()

    fun getCountries(): List<Country> = CountryCodes.COUNTRIES
}
