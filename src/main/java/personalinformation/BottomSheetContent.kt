/*
 * Composable bottom sheet content that shows the country picker for the personal information form,
 * with the form's current country preselected.
 */
package personalinformation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import countrypicker.countryPicker
import app.navigation3.Navigable
import personal.PersonalInformationCountry

private class BottomSheetContent(
    val countries: List<PersonalInformationCountry>,
    val formState: PersonalInformationFormState,
    val onStateChange: (PersonalInformationFormState) -> Unit,
) : @Composable (ColumnScope.(Navigable) -> Unit) {
    @Composable
    override fun invoke(
        p1: ColumnScope,
        bottomSheetState: Navigable,
    ) {
        // Each pick goes to CountrySelectedHandler, which writes the new country into a form copy
        // and dismisses this sheet.
        countryPicker(
            countries = countries,
            selectedCountry = formState.country.value,
            onCountrySelected = CountrySelectedHandler(onStateChange, formState, bottomSheetState),
        )
    }
}
