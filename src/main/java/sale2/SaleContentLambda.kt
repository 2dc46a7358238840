/*
 * Composable content for the sale screen. When the sale and user points are both present, it shows
 * an expandable product card wired to the wishlist, product click and time formatting callbacks.
 * Otherwise it shows a loading screen while the view state is loading.
 */
package sale2

import a0.h_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.LoadingIndicator
import data.model.Product
import paging.cache.CacheableLazyPagingItems

internal class SaleContentLambda(
    val theme: h_2,
    val products: CacheableLazyPagingItems<List<Product>>,
    val onWishlistAdd: (Long) -> Unit,
    val onWishlistRemove: (Long) -> Unit,
    val onProductClick: (Product) -> Unit,
    val formatter: (Int) -> String,
    val state: SaleViewState
) {

        @Composable
        operator fun invoke(it: SaleContentData) {
            if (it.sale != null && it.userPoints != null) {
                ExpandableProductCard(
                    sale = it.sale,
                    modifier = theme,
                    products = products,
                    wishClickHandler = remember(onWishlistAdd, onWishlistRemove) {
                        ProductClickHandler(
                            addToWishlist = onWishlistAdd,
                            removeFromWishlist = onWishlistRemove
                        )
                    },
                    onAddToCartClick = onProductClick,
                    userPoints = it.userPoints,
                    formatRemainingTime = formatter
                )
            } else {
                // If either value is null and the state is not loading, nothing is drawn.
                if (state.isLoading) {
                    LoadingIndicator.showLoadingScreen()
                }
            }
        }
    }
