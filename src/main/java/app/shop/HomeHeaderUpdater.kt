/*
 * Callback that copies a received home header menu into the shop view model's UI state.
 */
package app.shop

import app.menu.model.Menu2
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

private class HomeHeaderUpdater(
    private val viewModel: ShopViewModel,
) : (Menu2?) -> Unit {
    override fun invoke(header: Menu2?) {
        // A null header leaves the current headerMenu untouched and only logs a warning.
        if (header == null) {
            Timber.w("No home header found in Api")
        } else {
            viewModel.mutableUiState.update { it.copy(headerMenu = header) }
        }
    }
}
