package app.login.bottomsheet

import androidx.compose.runtime.Composable
import com.alrovex.client.auth.ui.login.bottomsheet.LoginSheetState
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the country list with the caller's selection callback as given. Unlike LoginSheetBody,
 * picking a country here closes no sheet.
 */
class LoginSheetContent(
    private val scope: CoroutineScope,
    private val viewModel: LoginSheetState,
    private val countries: List<Country>,
    private val selectedCountry: Country,
    private val onCountrySelected: (Country) -> Unit,
    private val uiState: a0.h_2,
) {
    @Composable
    operator fun invoke() {
        CountryList(
            items = countries,
            selectedCountry = selectedCountry,
            onCountrySelected = onCountrySelected,
            scope = scope,
            viewModel = viewModel,
            uiState = uiState,
        )
    }
}
