/*
 * Marks the wishlist as loading with any earlier error cleared, then returns the repository's
 * refresh result without resetting the loading flag.
 */
package wishlist

import app.either.Either
import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update

internal suspend fun refreshWishlist(viewModel: WishlistViewModel): Either<Error, Unit> {
    viewModel.uiState.update { it.copy(wishListLoading = true, wishListError = null) }
    return viewModel.wishlistRepository.wishlistRepository.refreshWishlist()
}
