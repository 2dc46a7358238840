/*
 * Renders one row of a lazy cart list by position. It looks up the item, tracks a swipe-to-dismiss
 * gesture and passes the item, its entry from the per-item state map and the gesture state to
 * CartItemRow. A far enough end-to-start swipe calls onRemove, and the row collapses once that
 * item's state becomes a successful result. Each row callback is bound to the item, so callers
 * receive the item rather than the index.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.cart2.ShoppingCartItem

private class CartItemContent(
    private val items: List<ShoppingCartItem>,
    private val itemStates: Map<Long, CartState>,
    private val onRemove: (ShoppingCartItem) -> Unit,
    private val onChange: (ShoppingCartItem) -> Unit,
    private val quantityLimit: Int,
    private val onOpenItem: (ShoppingCartItem) -> Unit,
    private val onSaveForLater: (ShoppingCartItem) -> Unit,
    private val onShare: (ShoppingCartItem) -> Unit,
    private val onDelete: (ShoppingCartItem) -> Unit
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Start-to-end swipes are vetoed, so in that direction the row springs back instead of
        // settling as dismissed.
        val dismissState = rememberDismissState(
            confirmStateChange = { it != DismissValue.DismissedToEnd }
        )
        // An end-to-start swipe counts once it covers at least 70% of the way to the next anchor
        val dismissed = if (dismissState.dismissDirection == DismissDirection.EndToStart) {
            dismissState.progress.fraction >= 0.7f
        } else {
            false
        }
        // Null when the item has no entry yet, and CartItemRow receives that null as is.
        val cartState = itemStates[item.id]
        // The effect is keyed on the boolean, so it restarts only when the value flips: onRemove
        // runs once per false-to-true change, not on every progress frame.
        LaunchedEffect(dismissed) {
            if (dismissed) {
                onRemove(item)
            }
        }
        // The row stays visible for null and for every state other than Success, so a successful
        // result animates the row shut even while the item is still in items.
        AnimatedVisibility(
            visible = cartState !is CartState.Result.Success,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            CartItemRow(
                item = item,
                state = cartState,
                dismissState = dismissState,
                itemStates = itemStates,
                quantityLimit = quantityLimit,
                onChange = { onChange(item) },
                onOpenItem = { onOpenItem(item) },
                onSaveForLater = { onSaveForLater(item) },
                onShare = { onShare(item) },
                onDelete = { onDelete(item) },
                modifier = Modifier
            )
        }
    }
}
