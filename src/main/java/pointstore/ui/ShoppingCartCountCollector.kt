/*
 * Copies each received cart item count into the shared state, replacing the last one; once a count
 * is non-null, RetryClickHandler no longer refreshes the cart.
 */
package pointstore.ui

import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import kotlinx.coroutines.flow.update

/**
 * Handles updates for shopping cart item count flow.
 */
internal class ShoppingCartCountCollector(
    private val viewModel: PointStoreViewModel
) {

    suspend operator fun invoke(count: Int) {
        val updateState: (PointStoreViewState) -> PointStoreViewState = {
            it.copy(shoppingCartItemsCount = count)
        }

        viewModel.state.update(updateState)
    }
}
