/*
 * Adds the product to the shopping cart, setting a loading flag in the view model's state during
 * the request and clearing it on either outcome, with failures logged and stored.
 */
package app.product

import app.cart2.AddItemToShoppingCart
import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import timber.log.Timber

suspend fun addToCartSuspend(productViewModel: ProductViewModel, productId: Long?) {
    // Also clears any earlier error; updateAndGet hands back the new state, whose quantity is the
    // one sent.
    val state = productViewModel.mutableState.updateAndGet { it.copy(addToShoppingCartLoading = true, addToShoppingCartError = null) }
    val result = productViewModel.productMapper.addItem(
        AddItemToShoppingCart(productViewModel.arguments.productId, productId, state.quantity)
    )
    result.onSuccess {
        productViewModel.mutableState.update { it.copy(addToShoppingCartLoading = false) }
    }
    result.onFailure { error ->
        Timber.e(error, "Error when adding item to cart")
        productViewModel.mutableState.update { it.copy(addToShoppingCartLoading = false, addToShoppingCartError = error) }
    }
}
