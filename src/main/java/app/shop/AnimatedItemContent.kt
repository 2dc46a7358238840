/*
 * Passes a nullable menu and its sales to ShopBannerSection under the banner's own parameter
 * names: item clicks select a category, time selection handles banner clicks, and the two sale
 * functions check ending-soon state and format dates.
 */
package app.shop

import androidx.compose.runtime.Composable
import app.menu.model.Menu2
import app.menu.model.MenuItem2
import java.time.LocalDateTime
import sale.Sale

// Content shown inside an AnimatedVisibility block; renders nothing without a menu
@Composable
fun AnimatedItemContent(
    item: Menu2?,
    items: List<Sale>,
    onItemClick: (MenuItem2) -> Unit,
    onTimeSelected: (Long) -> Unit,
    isAvailable: (Sale, LocalDateTime) -> Boolean,
    formatTime: (Sale, LocalDateTime) -> String
) {
    if (item != null) {
        // isSaleVisible is fixed to true, so this wrapper always shows the sale list whenever a
        // menu exists.
        ShopBannerSection(
            headerMenu = item,
            sales = items,
            onCategorySelected = onItemClick,
            onBannerClick = onTimeSelected,
            isSaleVisible = true,
            isEndingSoon = isAvailable,
            formatDate = formatTime,
        )
    }
}
