/*
 * Forwards each country it is invoked with, unchanged, to onCountrySelected.
 */
package app.menu

import com.alrovex.client.domain.model.Country

internal class CountryCallback(
    private val onCountrySelected: (Country) -> Unit,
) : (Country) -> Unit {
    override fun invoke(country: Country) {
        onCountrySelected(country)
    }
}
