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
    // Only the Loaded state draws anything. Every other state renders nothing here.
    when (val shopState = state.state) {
        is ShopState.Loaded -> {
            // Keyed on both callbacks, so the handler is rebuilt only when one of them changes and
            // stays the same instance otherwise.
            val onWishlistToggle = remember(onPriceChanged, onQuantityChanged) {
                // Order matters: the first callback handles products on the wishlist and the
                // second handles the rest.
                ProductToggleHandler(onPriceChanged, onQuantityChanged)
            }
            ProductRecommendations(
                menu = shopState.headerMenu,
                sales = shopState.sales,
                popularProducts = shopState.popularProducts,
                recommendations = shopState.recommendedProducts,
                onFeatureClick = onItemClick,
                onMenuItemClick = onIdChanged,
                onSubMenuItemClick = onProductSelected,
                onWishlistToggle = onWishlistToggle,
                userCurrencySuffix = shopState.userPoints,
                idFormatter = formatId,
                isProductVisible = isAvailable,
                productVisibilityDateFormatProvider = formatDate
            )
        }
        else -> Unit
    }
}
