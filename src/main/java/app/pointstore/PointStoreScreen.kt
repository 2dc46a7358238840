/*
 * Draws the point store as a single LazyColumn: the tab items always come first, followed by
 * content chosen by the selected tab. The point store tab adds a header image and a two-column
 * paged product grid. The FAQ, earning and about tabs each add a single item. Clicks and tab
 * changes all leave through the callbacks, so the only state kept here is the list's scroll state.
 */
package app.pointstore

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.products.ui.productList
import app.ui.Destination
import app.points.MoneyToPointsConversion
import data.model.Product
import paging.cache.CacheableLazyPagingItems
import pointstore.AboutTab
import pointstore.FaqTab
import pointstore.PointsConversionTab
import pointstore.ProductListItem
import pointstore.StoreTab

/**
 * pointsBalance may be null: the tab items receive it unchanged, while product items treat it as
 * 0. lazyListState defaults to a remembered state, so passing one in lets the caller keep or drive
 * the scroll position.
 */
@Composable
fun PointStoreScreen(
    pointsBalance: Int?,
    pagingItems: CacheableLazyPagingItems<List<Product>>,
    moneyToPointsConversion: MoneyToPointsConversion,
    pointsFormatter: (Int) -> String,
    selectedTab: StoreTab,
    tabChanged: (StoreTab) -> Unit,
    onWishlistClick: (Product) -> Unit,
    onProductClick: (Product) -> Unit,
    onLinkClick: (Destination) -> Unit,
    lazyListState: LazyListState = rememberLazyListState(),
) {
    LazyColumn(state = lazyListState) {

        // Added before the tab-specific content, so the tabs head the list whichever tab is
        // selected.
        addTabItems(
            points = pointsBalance,
            pointsFormatter = pointsFormatter,
            selectedTab = selectedTab,
            tabChanged = tabChanged
        )
        // Only the selected tab's content is emitted, so switching tabs replaces every item below
        // the tabs.
        when (selectedTab) {
            StoreTab.PointStore -> {
                // Uses the shared header lambda object rather than creating a new lambda here.
                item(content = PointStoreComposables.headerLambda)
                // A null balance counts as 0 points for the product items. Products are laid out
                // two per row with 8 dp horizontal padding and an 8 dp gap.
                val productListItem = ProductListItem(
                    points = pointsBalance ?: 0,
                    onWishListClick = onWishlistClick,
                    pointsFormatter = pointsFormatter,
                    onClick = onProductClick,
                )
                // The productListItem built above is called for each product with the item
                // lambda's receiver and that product.
                productList(
                    cacheableLazyPagingItems = pagingItems,
                    itemContent = { product -> productListItem(this, product) },
                    modifier = Modifier,
                    columns = 2,
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    spacing = 8.dp,
                )
            }
            StoreTab.Faq -> {
                // FaqTab and AboutTab both get onLinkClick, so links from either tab go to the
                // same Destination handler.
                item { FaqTab(onLinkClick) }
            }
            StoreTab.HowToEarnPoints -> {
                item { PointsConversionTab(moneyToPointsConversion) }
            }
            StoreTab.AboutThePointStore -> {
                item { AboutTab(onLinkClick) }
            }
        }
    }
}
