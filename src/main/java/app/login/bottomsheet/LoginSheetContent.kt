/*
 * Renders the same CountryList as LoginSheetBody, but takes the country list directly and passes
 * the selection callback through untouched, so picking a country does not close anything by
 * itself; the caller's callback decides what follows.
 */
package app.login.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

class LoginSheetContent(
    private val scope: CoroutineScope,
    private val viewModel: SelectorField,
    private val countries: List<Country>,
    private val selectedCountry: Country?,
    private val onCountrySelected: (Country) -> Unit,
    private val uiState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        CountryList(
            countries = countries,
            selectedCountry = selectedCountry,
            onCountrySelected = onCountrySelected,
            scope = scope,
            type = viewModel,
            listState = uiState,
        )
    }
}
