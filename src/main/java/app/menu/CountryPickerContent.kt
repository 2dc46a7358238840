/*
 * Renders the country picker list for a bottom sheet from the menu state's country list and the
 * user's locale country, so a selection closes that sheet before it reaches the caller.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

@Composable
fun CountryPickerContent(
    uiState: MenuViewState,
    scope: CoroutineScope,
    sheetState: LazyListState,
    bottomSheet: LegacyBottomSheetFragment,
    onCountrySelected: (Country) -> Unit,
) {
    // The handler dismisses the bottom sheet first and only then calls onCountrySelected with the
    // chosen country.
    CountryPickerList(
        scope,
        uiState.countries,
        uiState.userLocaleCountry,
        CountrySelectedHandler(bottomSheet, onCountrySelected),
        sheetState,
    )
}
