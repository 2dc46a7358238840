package cart

import app.datasource.PreferenceStore
import app.repository.ShoppingCartRepository
import dq.a_2

class UpdateShoppingCartId (
    private val settings: PreferenceStore,
    private val repository: ShoppingCartRepository,
    private val refreshShoppingCartUseCase: RefreshShoppingCartUseCase
){
    suspend operator fun invoke(cartId: String) {
        a_2.c.g("Updating shopping cartId: $cartId")
        // The old cart is cleared before the new id is stored, and the refresh then loads the cart
        // for that id.
        repository.cartStore.clear()
        settings.put("shopping_cart_id", cartId)
        refreshShoppingCartUseCase()
        a_2.c.g("Updated shopping cart successfully")

    }
}
