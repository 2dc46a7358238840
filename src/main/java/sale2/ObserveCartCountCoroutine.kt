/*
 * Copies a new shopping cart item count into the UI state.
 */
package sale2

import com.alrovex.client.commerce.ui.sale.SaleViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SaleViewModel.updateCartCount(count: Int) {
    _uiState.update {
        it.copy(
            shoppingCartItemsCount = count
        )
    }
}
