/*
 * Positions the country list on the selected country and then opens the country bottom sheet,
 * suspending through both steps.
 */
package app.register

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.alrovex.client.domain.model.Country
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class)
suspend fun SelectCountryCoroutine(
    countryListState: LazyListState,
    countries: List<com.alrovex.client.domain.model.Country>,
    selectedCountry: Ref.ObjectRef<Country>,
    countrySheetState: ModalBottomSheetState
) {
    // The scroll runs first so the sheet opens already showing the selected country; indexOf finds
    // it by equals, using the holder's element at the moment this runs.
    countryListState.scrollToItem(countries.indexOf(selectedCountry.element))
    // show suspends until the sheet's show animation ends.
    countrySheetState.show()
}
