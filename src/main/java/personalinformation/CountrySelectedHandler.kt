/*
 * Handles a country pick from the picker by updating the form and then closing the bottom sheet.
 */
package personalinformation

import app.navigation3.Navigable
import personal.PersonalInformationCountry

internal class CountrySelectedHandler(
    val onStateChange: (PersonalInformationFormState) -> Unit,
    val formState: PersonalInformationFormState,
    val bottomSheetState: Navigable,
) : (PersonalInformationCountry) -> Unit {
    override fun invoke(p1: PersonalInformationCountry) {
        // Only the value changes; the country field's validation state is carried over unchanged
        // by the copy.
        onStateChange(formState.copy(country = formState.country.copy(value = p1)))
        bottomSheetState.dismiss()
    }
}
