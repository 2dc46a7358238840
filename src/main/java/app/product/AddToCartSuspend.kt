package app.product

import app.cart.AddItemToShoppingCartParams
import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import timber.log.Timber

suspend fun addToCartSuspend(productViewModel: ProductViewModel, productId: Long?) {
    // updateAndGet returns the new state, so the quantity sent is the one in state when loading
    // was switched on.
    val state = productViewModel._state.updateAndGet { it.copy(loading = true, addToCartError = null) }
    val result = productViewModel.addItemToShoppingCart(
        AddItemToShoppingCartParams(productViewModel.args.productId, productId, state.quantity)
    )
    result.onSuccess {
        productViewModel._state.update { it.copy(loading = false) }
    }
    // Both outcomes clear loading; only a failure stores an error, which was reset to null above.
    result.onFailure { error ->
        Timber.e(error.cause, "Error when adding item to cart")
        productViewModel._state.update { it.copy(loading = false, addToCartError = error) }
    }
}
