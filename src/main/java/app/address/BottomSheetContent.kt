/*
 * Returns a bottom-sheet body that shows the country list. A tap goes to CountrySelectAction,
 * which updates the shared menu-open and selected-id states and dismisses the Navigable sheet.
 */
package app.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.ColumnScope
import app.address.model.AddressCountry
import app.navigation3.Navigable

/**
 * selectedCountry.value is read each time the returned lambda runs, not when this function is
 * called, so recompositions see the current selection.
 */
fun BottomSheetContent(
    countries: List<AddressCountry>,
    selectedCountry: MutableState<AddressCountry?>,
    isCountryMenuOpen: MutableState<Boolean>,
    selectedCountryIdState: MutableState<Long?>
): @Composable ColumnScope.(Navigable) -> Unit = { bottomSheetStateWrapper ->
    CountryList(
        countries = countries,
        selectedCountry = selectedCountry.value,
        onCountryClick = CountrySelectAction(
            bottomSheetState = bottomSheetStateWrapper,
            countryMenuOpen = isCountryMenuOpen,
            selectedCountryId = selectedCountryIdState
        )
    )
}
