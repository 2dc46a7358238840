/*
 * Turns each wishlist store event into a uiState change. Data replaces the list, Loading and
 * NoNewData only set the loading flag, and errors go through handleError, whose onError branch
 * gets a FetchWishlistErrorLambda.
 */
package wishlist

import app.error.handleError
import app.model2.Wish
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Loading is the only event that sets wishListLoading. Data, NoNewData and generic errors all clear it.
 */
internal suspend fun WishlistViewModel.observeWishes(event: StoreResult<List<Wish>>) {
    Timber.d("Wishlist event: $event")
    when(event) {
        is StoreResult.Data -> {
            uiState.update {
                it.copy(
                    wishListLoading = false,
                    wishList = event.data
                )
            }
        }

        is StoreResult.Error -> {
            event.handleError {
                // this@observeWishes passes the view model, not the handleError receiver.
                onError(FetchWishlistErrorLambda(this@observeWishes))
            }
        }

        is StoreResult.Loading -> {
            uiState.update {
                it.copy(
                    wishListLoading = true
                )
            }
        }

        is StoreResult.NoNewData -> {
            // NoNewData keeps the previous wishList, so an already loaded list stays in place
            // while the loading flag is cleared.
            uiState.update {
                it.copy(
                    wishListLoading = false
                )
            }
        }
    }
}
