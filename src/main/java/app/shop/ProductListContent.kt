/*
 * Shows the product recommendations only when the shop state is Ready; any other state renders
 * nothing here. The Ready state's header menu, sales, product lists and user points are passed
 * straight through. The screen's callbacks are forwarded as they are, except the wishlist click,
 * which becomes a ProductToggleHandler.
 */
package app.shop

import app.menu.model.MenuItem2
import data.model.Product
import java.time.LocalDateTime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import sale.Sale

@Composable
internal fun ProductListContent(
    state: ShopViewState,
    onItemClick: (MenuItem2) -> Unit,
    onIdChanged: (Long) -> Unit,
    onProductSelected: (Product) -> Unit,
    onPriceChanged: (Long) -> Unit,
    onQuantityChanged: (Long) -> Unit,
    formatId: (Int) -> String,
    isAvailable: (Sale, LocalDateTime) -> Boolean,
    formatDate: (Sale, LocalDateTime) -> String
) {
    when (val shopState = state.state) {
        is ShopState.Ready -> {
            // Keyed on both callbacks, so the same handler is reused across recompositions until
            // either callback changes. Products already on the wishlist go to onPriceChanged, and
            // all others go to onQuantityChanged.
            val onWishlistToggle = remember(onPriceChanged, onQuantityChanged) {
                ProductToggleHandler(onPriceChanged, onQuantityChanged)
            }
            ProductRecommendations(
                headerMenu = shopState.headerMenu,
                sales = shopState.sales,
                popularProducts = shopState.popularProducts,
                recommendedProducts = shopState.recommendedProducts,
                onCategorySelected = onItemClick,
                onBannerClick = onIdChanged,
                onItemClick = onProductSelected,
                onWishlistClick = onWishlistToggle,
                shoppingCartCount = shopState.userPoints,
                pointsFormatter = formatId,
                isEndingSoon = isAvailable,
                formatDate = formatDate
            )
        }
        else -> Unit
    }
}
