/*
 * Deletes one wish through the repository and records the outcome per product in uiState's
 * updateProductWishStates map, logging before the call and on failure.
 */
package wishlist

import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun WishlistViewModel.deleteWishSuspend(productId: Long) {
    Timber.d("Deleting item with product id: $productId")
    // The product id is sent as offerId, and the same id is the map key in both branches below.
    val result = wishlistRepository.wishlistRepository.deleteWish(
        offerId = productId
    )
    // Success drops this product's entry. Failure overwrites any earlier entry for the id with
    // RemoveFailure.
    result.onSuccess {
        uiState.update {
            it.copy(
                updateProductWishStates = it.updateProductWishStates - productId
            )
        }
    }
    result.onFailure { error ->
        Timber.e(error, "Error occurred during deleting item with id $productId")
        uiState.update {
            it.copy(
                updateProductWishStates = it.updateProductWishStates + (productId to WishUpdateResult.RemoveResult.RemoveFailure(error))
            )
        }
    }
}
