package wishlist

import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import kotlinx.coroutines.flow.update

/**
 * Clears only the error; wishListLoading and wishList keep their current values.
 */
internal suspend fun WishlistViewModel.dismissFetchingError() {
    uiState.update {
        it.copy(
            wishListError = null
        )
    }
}
