/*
 * Turns changes of the stored cart id into a stream of cart results from the repository. Each
 * signal from the observed key makes CartIdFlow read the current id. flatMapLatest then cancels
 * the previous repository stream and starts one for that id. onEach writes back the id of any
 * returned cart that differs from the stored one.
 */
package cart

import app.cart2.ShoppingCart
import app.datasource.PreferenceStore
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.ShoppingCartState
import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

class GetShoppingCartUseCase(
    private val repository: ShoppingCartRepository,
    val settings: PreferenceStore
) {
    data class Params(val refresh: LoadMode)

    operator fun invoke(params: Params): Flow<StoreResult<ShoppingCart>> {
        return CartIdFlow(settings.observe("shopping_cart_id"), this).buffer(1).flatMapLatest { cartId ->
            // Without a stored id only the cached empty cart is loaded
            if(cartId.isNullOrBlank()){
                repository.cartFlow(query = ShoppingCartState.Empty, refreshMode = LoadMode.Cache)
            } else {
                repository.cartFlow(
                    query = ShoppingCartState.ExistingShoppingCart(cartId),
                    refreshMode = params.refresh
                )
            }
        }.onEach { result ->
            // Keep the stored id in sync with the cart that was returned
            if(result is StoreResult.Data){
                // Comparing first skips the put when the returned cart already matches the stored
                // id.
                if(settings.getValue("shopping_cart_id") != result.data.id)
                    settings.put("shopping_cart_id", result.data.id)
            }
        }

    }
}
