/*
 * Resets the shopping cart. The stored cart id is overwritten and the repository is cleared, then
 * clearCart waits for the first data of a fresh load before logging.
 */
package cart

import app.datasource.PreferenceStore
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.ShoppingCartState
import app.repository.requireData
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ClearShoppingCartUseCase(
    private val shoppingCartRepository: ShoppingCartRepository,
    private val settings: PreferenceStore
) {
    suspend fun clearCart() {
        settings.put("shopping_cart_id", "")
        shoppingCartRepository.clearAll()

        shoppingCartRepository
            .cartFlow(ShoppingCartState.Empty, LoadMode.Fresh)
            .requireData()
            .first()

        Timber.d("Shopping cart was cleared")
    }
}
