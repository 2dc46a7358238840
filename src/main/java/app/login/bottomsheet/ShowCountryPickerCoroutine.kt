package app.login.bottomsheet

import com.alrovex.client.auth.ui.login.bottomsheet.LoginSheetState
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import bottomsheet.LegacyBottomSheetFragment
import sheethost.BottomSheetController

class ShowCountryPickerCoroutine(
    private val bottomSheetController: BottomSheetController,
    private val state: LoginBottomSheetViewState,
    private val scope: CoroutineScope,
    private val viewModel: LoginSheetState,
    private val selectedCountry: Country,
    private val uiState: a0.h_2,
    private val onCountrySelected: (Country) -> Unit,
) {
    /**
     * Gives the controller a builder. The sheet content is set only when the controller calls it
     * with a fragment.
     */
    suspend fun run() {
        bottomSheetController.show(CountryPickerSheetLambda(state, scope, viewModel, selectedCountry, uiState, onCountrySelected))
    }

    class CountryPickerSheetLambda(
        private val store: LoginBottomSheetViewState,
        private val scope: CoroutineScope,
        private val viewModel: LoginSheetState,
        private val selectedCountry: Country,
        private val uiState: a0.h_2,
        private val onCountrySelected: (Country) -> Unit,
    ) : (LegacyBottomSheetFragment) -> Unit {
        override fun invoke(bottomSheet: LegacyBottomSheetFragment) {
            bottomSheet.setContent {
                // The same fragment goes into the body, so picking a country dismisses the sheet
                // showing the list.
                LoginSheetBody(store, scope, viewModel, selectedCountry, uiState, onCountrySelected, bottomSheet)()
            }
        }
    }
}
