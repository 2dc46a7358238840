/*
 * Packs the Shop screen's data and callbacks into a composable function object. Invoking it
 * renders ProductRecommendations with those values, so the holder can be built in one place and
 * drawn later.
 */
package app.shop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDateTime
import app.menu.model.Menu
import app.menu.model.MenuItem
import data.model.Product
import sale.Sale

/**
 * The constructor only stores these values. Nothing is computed until invoke runs during
 * composition.
 */
internal class ShopScreenUpdate(
    private val headerMenu: Menu?,
    private val sales: List<Sale>,
    private val popularProducts: List<Product>,
    private val recommendedProducts: List<Product>,
    private val onCategorySelected: (MenuItem) -> Unit,
    private val onPointsClick: (Long) -> Unit,
    private val onPopularClick: (Product) -> Unit,
    private val onRecommendedClick: (Product) -> Unit,
    private val shoppingCartCount: Int,
    private val categoryLabel: (Int) -> String,
    private val modifier: Modifier,
    private val isSaleVisible: (Sale, LocalDateTime) -> Boolean,
    private val formatDate: (Sale, LocalDateTime) -> String,
    ) : @Composable () -> Unit {
    /**
     * Besides the renames noted below, categoryLabel is passed as pointsFormatter, and
     * isSaleVisible, which takes a Sale and a time, is passed as isEndingSoon.
     */
    @Composable
    override fun invoke() {
        // Callbacks are renamed on the way through: onPointsClick becomes onBannerClick,
        // onPopularClick becomes onItemClick, and onRecommendedClick becomes onWishlistClick.
        // Swapping them changes which action each tap runs.
        ProductRecommendations(
            headerMenu = headerMenu,
            sales = sales,
            popularProducts = popularProducts,
            recommendedProducts = recommendedProducts,
            onCategorySelected = onCategorySelected,
            onBannerClick = onPointsClick,
            onItemClick = onPopularClick,
            onWishlistClick = onRecommendedClick,
            shoppingCartCount = shoppingCartCount,
            pointsFormatter = categoryLabel,
            modifier = modifier,
            formatDate = formatDate,
            isEndingSoon = isSaleVisible
        )
    }
}
