/*
 * Turns opening the country sheet into a plain no-argument click callback. Invoking it launches a
 * coroutine in the given scope that runs SelectCountryCoroutine with the stored list state,
 * country list, selected-country holder and sheet state. The launch is needed because a click
 * callback cannot suspend, while scrolling and showing the sheet are suspend calls.
 */
package app.register

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.alrovex.client.domain.model.Country
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class LaunchSelectCountryAction(
    private val scope: CoroutineScope,
    private val countryListState: LazyListState,
    private val countries: List<Country>,
    private val selectedCountry: Ref.ObjectRef<Country>,
    private val countrySheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; the scroll and the show run later in scope and stop if that
        // scope is cancelled.
        scope.launch {
            SelectCountryCoroutine(
                countryListState = countryListState,
                countries = countries,
                selectedCountry = selectedCountry,
                countrySheetState = countrySheetState,
            )
        }
    }
}
