/*
 * Removes a product from the wishlist; on success it clears the product's pending state and
 * reloads it, and on failure it records the error.
 */
package app.product

import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import app.either2.onFailure
import app.either2.onSuspendSuccess

suspend fun ProductViewModel.removeProductFromWishlist(productId: Long) {
    variantRepository.wishlistRepository.removeFromWishlist(productId)
        .onSuspendSuccess {
            // Dropping the key clears whatever update entry, such as a recorded failure, this
            // product had.
            mutableState.update {
                it.copy(
                    updateProductWishStates =
                    it.updateProductWishStates - productId,
                )
            }
            loadProduct(productId)
        }.also { result ->
            result.onFailure(WishlistRemoveErrorHandler(productId, this))
        }
}
