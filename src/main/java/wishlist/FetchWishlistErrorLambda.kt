/*
 * Error callback for wishlist fetching. It logs the error, then stops loading and stores the error
 * in uiState, leaving the current wishList untouched.
 */
package wishlist

import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class FetchWishlistErrorLambda(
    private val viewModel: WishlistViewModel
) : Function1<Error, Unit> {
    override fun invoke(p1: Error) {
        Timber.e(p1, "Error occurred during fetching wishlist")
        viewModel.uiState.update { currentState ->
            currentState.copy(
                wishListLoading = false,
                wishListError = p1
            )
        }
    }
}
