package app.usecase

import app.datasource.CountryResolver as PhoneCountryResolver
import app.repository.CountryRepository
import com.alrovex.client.domain.model.Country
import java.util.Locale

/**
 * Resolves and provides the user's country based on the current device locale.
 * Automatically maps the locale's country to known supported countries.
 */
class CountryResolver(
    private val countryRepository: CountryRepository,
    private val phoneService: PhoneCountryResolver,
) {
    fun resolveCountry(): Country {
        val userCountryCode = Locale.getDefault().country
        val supportedCountries = countryRepository.supportedCountries
        // Matching is case-insensitive. An unlisted device country falls back to "us", and first
        // throws NoSuchElementException if "us" is not supported.
        val userSelectedCountry = supportedCountries.find {
            it.iso2.equals(userCountryCode, ignoreCase = true)
        } ?: supportedCountries.first { it.iso2.equals("us", ignoreCase = true) }

        val resolvedCountry = phoneService.resolveCountry(userSelectedCountry)
        // The phone service's result is kept only when it is itself supported; otherwise "us"
        // again.
        return if (supportedCountries.contains(resolvedCountry)) {
            resolvedCountry
        } else {
            supportedCountries.first { it.iso2.equals("us", ignoreCase = true) }
        }
    }
}
