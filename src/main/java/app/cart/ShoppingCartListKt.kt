/*
 * Builds the scrollable cart list, with one row per item followed by a single summary entry.
 * ShoppingCartItemList looks up each item's update state and turns the per-item callbacks into
 * zero-argument ones bound to that item. ShoppingCartSection then lays out one row inside a
 * full-width container that animates size changes.
 */
package app.cart

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.cart2.ShoppingCartItem

@Composable
fun ShoppingCartItemList(
    items: List<ShoppingCartItem>,
    itemsStates: Map<Long, CartState>,
    onShowMoreClick: (ShoppingCartItem) -> Unit,
    onQuantityMinusClick: (ShoppingCartItem) -> Unit,
    onQuantityPlusClick: (ShoppingCartItem) -> Unit,
    summaryContent: @Composable () -> Unit,
    pointsFormatter: (Int) -> String,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onItemClick: (ShoppingCartItem) -> Unit = {},
    onQuantityClick: (ShoppingCartItem) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        // Keys come from CartItemKeySelector. Compose requires keys to be unique within one list,
        // so two items with the same key fail at runtime.
        items(count = items.size, key = CartItemKeySelector(items)) { index ->
            val item = items[index]
            // itemsStates[item.id] is null when the map has no entry for that id, so the row then
            // receives a null status.
            ShoppingCartSection(
                item,
                itemsStates[item.id],
                { onShowMoreClick(item) },
                { onQuantityMinusClick(item) },
                { onQuantityPlusClick(item) },
                pointsFormatter,
                { onItemClick(item) }
            )
        }
        // The summary is added after all item rows, so it is always the last entry and the only
        // one when items is empty.
        item {
            summaryContent()
        }
    }
}

/**
 * Renders one item row with its update state, if any. Its callbacks are already bound to this item.
 */
@Composable
fun ShoppingCartSection(
    item: ShoppingCartItem,
    status: CartState?,
    onShowMoreClick: () -> Unit,
    onQuantityMinusClick: () -> Unit,
    onQuantityPlusClick: () -> Unit,
    pointsFormatter: (Int) -> String,
    onQuantityClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // animateContentSize animates the row's size whenever its measured content changes.
    ConstraintLayout(modifier = modifier.fillMaxWidth().animateContentSize()) {
        CartItemRow(
            item,
            onQuantityClick,
            onShowMoreClick,
            status,
            onQuantityMinusClick,
            onQuantityPlusClick,
            pointsFormatter
        )
    }
}
