package wishlist

import com.alrovex.client.domain.model.Error
import app.model2.Wish

data class WishlistViewState(
    val wishListLoading: Boolean = false,
    val wishListError: Error? = null,
    val wishList: List<Wish>? = null,

    // Wish update result per product id
    val updateProductWishStates: Map<Long, WishUpdateResult> = emptyMap(),
    // Set by a failed refresh, cleared when its snackbar is dismissed
    val hasFetchedWithError: Boolean = false,
) {
    // Derived properties
    val hasWishList = wishList != null && wishList.isNotEmpty()
    /**
     * An empty list counts as empty only after loading ends, so a refresh doesn't flash the empty
     * state.
     */
    val isWishListEmpty = wishList != null && wishList.isEmpty() && !wishListLoading
    val isInitialLoading = wishListLoading && wishList == null
    val showsError = !wishListLoading && wishList == null && wishListError != null
    /**
     * Unlike showsError, this keeps existing items on screen alongside the error.
     */
    val hasErrorWithItems = !wishListLoading && wishList != null && wishListError != null
}
