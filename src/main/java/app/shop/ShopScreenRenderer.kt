/*
 * Composable content lambda that captures a header menu, a list of sales and their callbacks. When
 * invoked, it draws them through ShopBannerSection without any logic of its own.
 */
package app.shop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.menu.model.Menu2
import app.menu.model.MenuItem2
import java.time.LocalDateTime
import sale.Sale

private class ShopScreenRenderer(
    private val header: Menu2,
    private val items: List<Sale>,
    private val onBannerClick: (MenuItem2) -> Unit,
    private val onItemIdClick: (Long) -> Unit,
    private val scrollState: Modifier,
    private val showHeader: Boolean,
    private val isAvailable: (Sale, LocalDateTime) -> Boolean,
    private val formatCountdown: (Sale, LocalDateTime) -> String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The names differ from the section's parameters: onBannerClick feeds onCategorySelected,
        // onItemIdClick feeds onBannerClick, scrollState is the modifier, showHeader feeds
        // isSaleVisible and isAvailable feeds isEndingSoon.
        ShopBannerSection(
            headerMenu = header,
            sales = items,
            onCategorySelected = onBannerClick,
            onBannerClick = onItemIdClick,
            modifier = scrollState,
            isSaleVisible = showHeader,
            isEndingSoon = isAvailable,
            formatDate = formatCountdown,
        )
    }
}
