package app.menu

import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.domain.model.Country

/**
 * Handles country selection by dismissing the bottom sheet and
 * forwarding the selection to the owner-provided callback.
 */
class CountrySelectedHandler(
    private val bottomSheet: LegacyBottomSheetFragment,
    private val onCountrySelected: (Country) -> Unit,
) : Function1<Country, Unit> {
    /**
     * Dismiss the bottom sheet and invoke the country selection callback.
     *
     * @param country The selected country
     */
    override fun invoke(country: Country) {
        // The sheet is dismissed before the callback runs, so work started by the selection begins
        // with the picker already closing.
        bottomSheet.dismiss()
        onCountrySelected(country)
    }
}
