/*
 * Calls the wishlist repository to remove a product and records the outcome in the UI state's
 * per-product map. Success drops the product's entry, while failure logs the error and stores a
 * RemoveFailure holding it.
 */
package sale2

import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber
import app.datastore.putEntry
import wishlist.WishUpdateResult

internal suspend fun SaleViewModel.removeProductFromWishlist(productId: Long) {
    val result = removeFromWishlistUseCase.wishlistRepository.removeFromWishlist(productId)
    result.onSuccess {
        _uiState.update {
            // Dropping the key also clears a failure left by an earlier attempt for this product.
            it.copy(
                updateProductWishStates = it.updateProductWishStates - productId
            )
        }
    }
    result.onFailure { error ->
        Timber.e(error, "Error occurred while removing item with id $productId from wishlist")
        _uiState.update {
            it.copy(
                updateProductWishStates = it.updateProductWishStates.putEntry(
                    key = productId, value = WishUpdateResult.RemoveResult.RemoveFailure(error)
                )
            )
        }
    }
}
