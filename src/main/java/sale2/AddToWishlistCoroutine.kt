/*
 * Calls the wishlist repository to add a product and records the outcome per product in the UI
 * state. Success clears the product's entry, while failure logs the error and stores an AddFailure
 * holding it.
 */
package sale2

import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber
import app.datastore.putEntry
import wishlist.WishUpdateResult

internal suspend fun SaleViewModel.addProductToWishlist(productId: Long) {
    val result = addToWishlistUseCase.wishlistRepository.addToWishlist(productId)
    result.onSuccess {
        _uiState.update {
            // Removing the key also drops any failure left by an earlier attempt for this product,
            // so a later successful retry clears it.
            it.copy(
                updateProductWishStates = it.updateProductWishStates - productId
            )
        }
    }
    result.onFailure { error ->
        Timber.e(error, "Error occurred while adding item with id $productId to wishlist")
        _uiState.update {
            it.copy(
                updateProductWishStates = it.updateProductWishStates.putEntry(
                    key = productId, value = WishUpdateResult.AddResult.AddFailure(error)
                )
            )
        }
    }
}
