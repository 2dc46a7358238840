/*
 * Draws the my-orders page: a white title bar with back navigation above a loading screen, an
 * empty-state card or the order list. Live and cached paging flows from the view model are merged
 * into one CacheableLazyPagingItems, whose load state picks the branch. The view state only
 * supplies the user name for the empty message.
 */
package app.myorders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import app.dialog.MessageCard
import app.orders.ui.OrderListScreen
import paging.cache.CacheableLazyPagingItems
import app.ui.showLoadingScreen
import app.ui.TitleBarWithNavigation
import com.alrovex.client.R
import com.alrovex.client.menu.ui.myorders.MyOrdersViewModel

@Composable
fun MyOrdersScreen(
    viewModel: MyOrdersViewModel,
    onOrderClick: (Long) -> Unit,
    onBackClick: () -> Unit
) {
    Column {
        // Reading value subscribes this composition to the state flow, so a changed user name
        // recomposes the screen.
        val state = viewModel.state.collectAsState().value
        val pagingFlow = viewModel.pagingFlow
        val items = pagingFlow.pagingFlow.collectAsLazyPagingItems()
        val cacheItems = pagingFlow.cacheFlow.collectAsLazyPagingItems()
        val lazyItems = CacheableLazyPagingItems(items, cacheItems)

        TitleBarWithNavigation(
            stringResource(R.string.my_orders_title),
            onBackClick,
            Modifier.background(Color.White)
        )
        when {
            // Loading shows only while nothing is listed yet, so a refresh or append keeps visible
            // orders on screen. This branch comes first so an empty list mid-load never shows the
            // empty card.
            lazyItems.isRefreshingOrAppending && lazyItems.isEmpty -> showLoadingScreen()
            // Nothing left to load and no orders: show the empty state
            lazyItems.isEmpty && lazyItems.loadState.append.endOfPaginationReached -> MessageCard(
                title = stringResource(R.string.my_orders_nothing_to_see_here),
                message = state.userName?.let {
                    stringResource(R.string.my_orders_you_havent_shopped_with_us_yet_username, it)
                } ?: stringResource(R.string.my_orders_you_havent_shopped_with_us_yet),
                iconRes = R.drawable.ic_my_orders_empty_yarn
            )
            else -> OrderListScreen.OrderList(
                cacheableLazyPagingItems = lazyItems,
                onItemClick = { order -> onOrderClick(order.id) },
                onRetryClick = lazyItems::refresh
            )
        }
    }
}
