package wishlist

import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import kotlinx.coroutines.flow.update

internal suspend fun refreshWishlist(viewModel: WishlistViewModel) {
    // Flag loading and clear the previous error before dispatching the refresh.
    viewModel.uiState.update { it.copy(wishListLoading = true, wishListError = null) }
    viewModel.repository.dispatch()
}
