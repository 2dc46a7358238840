package app.productsearch.ui

import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import kotlinx.coroutines.flow.update

/**
 * Handles shopping cart item count updates for ProductSearchViewModel.
 */
internal class CartCountCollector(
    private val viewModel: ProductSearchViewModel
) {
    suspend fun invoke(count: Int) {
        // update re-applies the copy if state changes concurrently, so other fields are kept.
        viewModel.uiState.update { it.copy(shoppingCartItemsCount = count) }
    }
}
