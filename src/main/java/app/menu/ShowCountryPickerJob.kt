package app.menu

import app.navigation3.NavigationController
import androidx.compose.foundation.lazy.LazyListState
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the country picker bottom sheet.
 * Creates the bottom sheet content with country selection callbacks.
 */
suspend fun showCountryPickerJob(
    sheetController: NavigationController,
    uiState: MenuViewState,
    scope: CoroutineScope,
    sheetState: LazyListState,
    onCountrySelected: (Country) -> Unit,
) {
    // The picker content needs the fragment, so it is set inside the lambda that the controller
    // calls with that fragment.
    sheetController.showBottomSheet(CountryPickerSheetLambda(uiState, scope, sheetState, onCountrySelected))
}
