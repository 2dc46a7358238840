/*
 * Handles a country tap by closing the menu, storing the country's id and then dismissing the
 * sheet; as a function type it passes straight as a click callback.
 */
package app.address

import androidx.compose.runtime.MutableState
import app.address.model.AddressCountry
import app.navigation3.Navigable

class CountrySelectAction(
    private val bottomSheetState: Navigable,
    private val countryMenuOpen: MutableState<Boolean>,
    private val selectedCountryId: MutableState<Long?>
) : (AddressCountry) -> Unit{

     override fun invoke(country:  AddressCountry) {
        countryMenuOpen.value = false
        selectedCountryId.value = country.id
        bottomSheetState.dismiss()
    }
}
