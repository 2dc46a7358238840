/*
 * Switches to another cart in a fixed order: cached carts are cleared, the new id is stored, then
 * a fresh load runs. The Either returned by that refresh is not inspected.
 */
package cart

import app.datasource.PreferenceStore
import app.repository.ShoppingCartRepository
import timber.log.Timber

class UpdateShoppingCartId (
    private val settings: PreferenceStore,
    private val repository: ShoppingCartRepository,
    private val refreshShoppingCartUseCase: RefreshShoppingCartUseCase
){
    suspend operator fun invoke(cartId: String) {
        Timber.d("Updating shopping cartId: $cartId")
        repository.clearAll()
        settings.put("shopping_cart_id", cartId)
        refreshShoppingCartUseCase()
        Timber.d("Updated shopping cart successfully")

    }
}
