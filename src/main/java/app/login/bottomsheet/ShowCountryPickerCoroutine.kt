/*
 * Opens the country picker as a bottom sheet: run() hands the navigation controller a
 * CountryPickerSheetLambda. When the controller supplies a LegacyBottomSheetFragment, the lambda
 * sets that fragment's Compose content to a LoginSheetBody bound to the same fragment. Passing the
 * fragment through is what lets a selection close the sheet it came from.
 */
package app.login.bottomsheet

import androidx.compose.foundation.lazy.LazyListState
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import bottomsheet.LegacyBottomSheetFragment
import app.navigation3.NavigationController

class ShowCountryPickerCoroutine(
    private val bottomSheetController: NavigationController,
    private val state: LoginBottomSheetViewState,
    private val scope: CoroutineScope,
    private val viewModel: SelectorField,
    private val selectedCountry: Country?,
    private val uiState: LazyListState,
    private val onCountrySelected: (Country) -> Unit,
) {
    /**
     * Suspends for as long as showBottomSheet suspends, so it must be called from a coroutine.
     */
    suspend fun run() {
        bottomSheetController.showBottomSheet(CountryPickerSheetLambda(state, scope, viewModel, selectedCountry, uiState, onCountrySelected))
    }

    class CountryPickerSheetLambda(
        private val store: LoginBottomSheetViewState,
        private val scope: CoroutineScope,
        private val viewModel: SelectorField,
        private val selectedCountry: Country?,
        private val uiState: LazyListState,
        private val onCountrySelected: (Country) -> Unit,
    ) : (LegacyBottomSheetFragment) -> Unit {
        override fun invoke(bottomSheet: LegacyBottomSheetFragment) {
            bottomSheet.setContent {
                LoginSheetBody(store, scope, viewModel, selectedCountry, uiState, onCountrySelected, bottomSheet)()
            }
        }
    }
}
