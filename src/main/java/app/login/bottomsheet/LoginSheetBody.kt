/*
 * Composable body for the country picker sheet: it renders CountryList from the view state's
 * countries and wraps the caller's callback in CountrySelectionHandler, bound to the hosting
 * fragment. Scope, selector and list state pass through unchanged.
 */
package app.login.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import bottomsheet.LegacyBottomSheetFragment

class LoginSheetBody(
    private val state: LoginBottomSheetViewState,
    private val scope: CoroutineScope,
    private val viewModel: SelectorField,
    private val selectedCountry: Country?,
    private val uiState: LazyListState,
    private val onCountrySelected: (Country) -> Unit,
    private val bottomSheet: LegacyBottomSheetFragment,
) {
    @Composable
    operator fun invoke() {
        // A new handler is created on each recomposition; it holds only the callback and the sheet
        // reference, so this costs little.
        CountryList(
            countries = state.countries,
            selectedCountry = selectedCountry,
            // Dismisses the sheet once a country has been picked
            onCountrySelected = CountrySelectionHandler(onCountrySelected, bottomSheet),
            scope = scope,
            type = viewModel,
            listState = uiState,
        )
    }
}
