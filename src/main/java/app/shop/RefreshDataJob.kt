/*
 * Starts three view-model loads at once in the receiver scope, waits for all of them, and then may
 * clear the refreshing flag in the UI state.
 */
package app.shop

import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.refreshData(
    viewModel: ShopViewModel,
    clearFlag: Boolean,
) {
    listOf(
        launch { viewModel.loadUserPoints() },
        launch { viewModel.refreshUserPoints() },
        launch { viewModel.observeShoppingCartItemsCount() },
    ).joinAll()

    // The flag is reset only after every job has finished; when clearFlag is false it is left as
    // it was.
    if (clearFlag) {
        viewModel.mutableUiState.update {
            it.copy(refreshingData = false)
        }
    }
}
