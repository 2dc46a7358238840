/*
 * Shows the country selector used as the phone field's leading icon, with the country currently
 * held in selectedCountry, and turns a click into a LaunchSelectCountryAction that scrolls the
 * country list to that country and opens the country bottom sheet.
 */
package app.register

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.auth2.CountrySelector
import com.alrovex.client.domain.model.Country
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryPickerContent(
    selectedCountry: Ref.ObjectRef<Country>,
    scope: CoroutineScope,
    countryListState: LazyListState,
    countries: List<Country>,
    countrySheetState: ModalBottomSheetState,
) {
    // A new action is built on each composition, but it holds the same selectedCountry holder, so
    // the sheet uses whatever element holds when the click runs.
    CountrySelector(
        selectedCountry = selectedCountry.element,
        onClick = LaunchSelectCountryAction(
            scope = scope,
            countryListState = countryListState,
            countries = countries,
            selectedCountry = selectedCountry,
            countrySheetState = countrySheetState,
        ),
    )
}
