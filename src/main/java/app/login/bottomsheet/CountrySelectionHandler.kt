/*
 * Wraps a country callback so the caller is told of the choice first and the picker's bottom sheet
 * is dismissed afterwards.
 */
package app.login.bottomsheet

import com.alrovex.client.domain.model.Country
import bottomsheet.LegacyBottomSheetFragment

class CountrySelectionHandler(
    private val onCountrySelected: (Country) -> Unit,
    private val bottomSheet: LegacyBottomSheetFragment,
) : (Country) -> Unit {
    override fun invoke(country: Country) {
        onCountrySelected(country)
        bottomSheet.dismiss()
    }
}
