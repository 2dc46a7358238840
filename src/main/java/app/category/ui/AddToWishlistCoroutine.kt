/*
 * Asks the repository to add the product with this id to the wishlist and records the outcome in
 * the view model's ui state. Success removes the id from updateProductWishStates. Failure logs the
 * error and stores an AddFailure entry for that id.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel
import app.either2.onFailure
import app.either2.onSuccess
import app.datastore.putEntry
import wishlist.WishUpdateResult
import timber.log.Timber
import kotlinx.coroutines.flow.update

internal suspend fun addToWishlist(id: Long, vm: CategoryViewModel) {
    val result = vm.wishlistRepository.wishlistRepository.addToWishlist(id)
    result.onSuccess {
        vm.uiState.update { state ->
            state.copy(
                updateProductWishStates = state.updateProductWishStates - id
            )
        }
    }
    result.onFailure { error ->
        Timber.e(error, "Error occurred while adding item with id $id to wishlist")
        vm.uiState.update { state ->
            state.copy(
                updateProductWishStates = state.updateProductWishStates.putEntry(
                    id, WishUpdateResult.AddResult.AddFailure(error = error)
                )
            )
        }
    }
}
