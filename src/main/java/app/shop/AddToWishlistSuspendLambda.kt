/*
 * Adds one product to the wishlist through the view model's repository and records the outcome in
 * updateProductWishStates, keyed by the product id. Each change goes through update, so concurrent
 * edits to the UI state are not lost.
 */
package app.shop

import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber
import app.datastore.putEntry
import wishlist.WishUpdateResult

internal suspend fun addProductToWishlist(
    itemId: Long,
    viewModel: ShopViewModel,
) {
    val result = viewModel.addToWishlistUseCase.wishlistRepository.addToWishlist(productId = itemId)
    // Success drops this id's entry, so no earlier AddFailure lingers for the product.
    result.onSuccess {
        viewModel.mutableUiState.update {
            it.copy(
                updateProductWishStates =
                it.updateProductWishStates - itemId,
            )
        }
    }
    // Failure logs the error and stores AddFailure under this id.
    result.onFailure { error ->
        Timber.e(error, "Error occurred while adding item with id $itemId to wishlist")
        viewModel.mutableUiState.update {
            it.copy(
                updateProductWishStates =
                it.updateProductWishStates.putEntry(
                    key = itemId,
                    value = WishUpdateResult.AddResult.AddFailure(error),
                ),
            )
        }
    }
}
