/*
 * Picks a Country from the known list by matching the SIM's ISO code first, then the default
 * locale's country, and otherwise returns the caller's default. Codes are compared ignoring case.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import app.datasource.CountryResolver
import app.repository.CountryCodes
import app.repository.CountryNameComparator
import com.alrovex.client.domain.model.Country
import java.util.Locale

internal class SimCountryResolver(context: Context, private val countryRepository: CountryCodes) : CountryResolver {
    /**
     * The default locale is captured once at construction, so later locale changes are not seen.
     */
    private val locale = Locale.getDefault()
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override fun resolveCountry(default: Country): Country {
        val simCountry = telephonyManager.simCountryIso
        // Because the list is sorted by name, the first match by name wins if several countries
        // share an iso2 code.
        val countries = CountryCodes.COUNTRIES.sortedWith(CountryNameComparator())
        return when {
            simCountry != null && countries.any { it.iso2.equals(simCountry, ignoreCase = true) } -> {
                countries.first { it.iso2.equals(simCountry, ignoreCase = true) }
            }

            countries.any { it.iso2.equals(locale.country, ignoreCase = true) } -> {
                countries.first { it.iso2.equals(locale.country, ignoreCase = true) }
            }

            else -> {
                default
            }
        }
    }

}
