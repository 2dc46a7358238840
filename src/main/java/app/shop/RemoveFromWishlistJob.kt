/*
 * Removes one product from the wishlist through the repository and records the outcome in the UI
 * state's updateProductWishStates map, using the product id as the key. On success the entry for
 * that id is dropped, and on failure an error result is stored for it.
 */
package app.shop

import app.datastore.putEntry
import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber
import wishlist.WishUpdateResult

internal suspend fun removeProductFromWishlist(
    viewModel: ShopViewModel,
    itemId: Long,
) {
    viewModel.sessionRepository.wishlistRepository.removeFromWishlist(itemId).apply {
        onSuccess {
            // The state is changed with MutableStateFlow.update, which retries the lambda on
            // concurrent writes, so entries for other ids are kept. Removing a key that is absent
            // leaves the map as it was.
            viewModel.mutableUiState.update {
                it.copy(
                    updateProductWishStates = it.updateProductWishStates - itemId,
                )
            }
        }
        // Failure logs the error and records a RemoveFailure holding the error under itemId,
        // replacing any earlier entry.
        onFailure { error ->
            Timber.e(error, "Error occurred while removing item with id $itemId from wishlist")
            viewModel.mutableUiState.update {
                it.copy(
                    updateProductWishStates = it.updateProductWishStates.putEntry(
                        key = itemId,
                        value = WishUpdateResult.RemoveResult.RemoveFailure(error),
                    ),
                )
            }
        }
    }
}
