/*
 * Removes a wishlist item through the repository and records the outcome in the view model's UI
 * state, under the item's id.
 */
package app.category.ui

import wishlist.WishUpdateResult
import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import timber.log.Timber
import kotlinx.coroutines.flow.update

internal suspend fun removeFromWishlistCoroutine(viewModel: CategoryViewModel, wishlistItemId: Long) {
    viewModel.cartRepository.wishlistRepository.removeFromWishlist(wishlistItemId)
        .onSuccess {
            // On success, any result stored earlier for this id is dropped; update applies the
            // change to the state flow atomically.
            viewModel.uiStateFlow.update { data ->
                data.copy(
                    updateProductWishStates = data.updateProductWishStates.minus(wishlistItemId)
                )
            }
        }
        .onFailure { failure ->
            Timber.e(failure, "Error occurred while removing item with id $wishlistItemId from wishlist")
            // On failure, the error is logged and a RemoveFailure is stored under the id,
            // replacing any earlier entry.
            viewModel.uiStateFlow.update { data ->
                data.copy(
                    updateProductWishStates = data.updateProductWishStates.plus(
                        wishlistItemId to WishUpdateResult.RemoveResult.RemoveFailure(
                            failure
                        )
                    )
                )
            }
        }
}
