/*
 * Renders the wishlist items only when uiState.wishList is non-null. A long press sets
 * bottom-sheet content with two actions. One opens the product through onWishClick, and the other
 * passes the product id to deleteWishLambda.
 */
package wishlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import data.model.Product

@Composable
fun WishlistListContent(
    listState: LazyListState,
    uiState: WishlistViewState,
    onWishClick: (Product) -> Unit,
    getString: (Int) -> String,
    setBottomSheetContent: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    deleteWishLambda: (Long) -> Unit,
) {
    // A null list renders nothing, while an empty list is still passed to WishlistItems.
    uiState.wishList?.let {
        WishlistItems(
            listState,
            wishList = it,
            onWishClick = onWishClick,
            getString = getString,
            onLongClick = { wish ->
                setBottomSheetContent { bottomSheetStateWrapper ->
                    WishlistBackground(
                        navigable = bottomSheetStateWrapper,
                        onGoToProductClick = { onWishClick(wish.product) },
                        onRemoveFromWishlistClick = { deleteWishLambda(wish.product.id) }
                    )
                }
            }
        )
    }
}
