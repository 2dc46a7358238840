package app.login.bottomsheet

import androidx.compose.runtime.Composable
import com.alrovex.client.auth.ui.login.bottomsheet.LoginSheetState
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import bottomsheet.LegacyBottomSheetFragment

/**
 * Country list for inside a bottom sheet. It holds the sheet so a selection can close it.
 * Countries come from the view state.
 */
class LoginSheetBody(
    private val state: LoginBottomSheetViewState,
    private val scope: CoroutineScope,
    private val viewModel: LoginSheetState,
    private val selectedCountry: Country,
    private val uiState: a0.h_2,
    private val onCountrySelected: (Country) -> Unit,
    private val bottomSheet: LegacyBottomSheetFragment,
) {
    @Composable
    operator fun invoke() {
        CountryList(
            items = state.countries,
            selectedCountry = selectedCountry,
            // Dismisses the sheet once a country has been picked
            onCountrySelected = CountrySelectionHandler(onCountrySelected, bottomSheet),
            scope = scope,
            viewModel = viewModel,
            uiState = uiState,
        )
    }
}
