/*
 * Draws one shopping cart row as a swipe-to-dismiss item with an inset divider under it, inside an
 * animated-visibility scope. The caller supplies the dismiss state, the item, a map of per-item
 * states and the callbacks, and each callback is bound to this row's item. Swiping is turned off
 * once this row's own state is settled.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart2.ShoppingCartItem
import app.ui.ButtonColors3

@OptIn(ExperimentalMaterialApi::class)
class CartScreen(
    val state: CartState?,
    val stateRenderer: DismissState,
    val item: ShoppingCartItem,
    val stateById: Map<Long, CartState>,
    val labelFormatter: (Int) -> String,
    val flags: Int,
    val onSwipeRight: (ShoppingCartItem) -> Unit,
    val onSwipeLeft: (ShoppingCartItem) -> Unit,
    val onEdit: (ShoppingCartItem) -> Unit,
    val onMove: (ShoppingCartItem) -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null state counts as not settled, so swiping stays on. Only Loaded.Empty and
            // Result.Pending count as settled.
            val isSettled = state?.isSettled() == true
            // While the state is unsettled, only end-to-start swipes are allowed. The row looks up
            // its state by item id, and a missing entry or one that is not a Loaded subtype
            // reaches the row as null. Row clicks go to onSwipeRight and removals go to
            // onSwipeLeft.
            SwipeToDismiss(
                state = stateRenderer,
                directions = if (isSettled) emptySet() else setOf(DismissDirection.EndToStart),
                dismissThresholds = SwipeThreshold,
                background = { SwipeDismissBackground(stateRenderer) },
                dismissContent = {
                    val itemState = stateById[item.id] as? CartState.Loaded
                    ShoppingCartItemRow(
                        item = item,
                        itemState = itemState,
                        onItemClick = { onSwipeRight(item) },
                        onItemRemove = { onSwipeLeft(item) },
                        onItemSelect = { onEdit(item) },
                        labelFormatter = labelFormatter,
                        onMove = { onMove(item) },
                        modifier = Modifier.background(ButtonColors3.PrimaryColor).padding(16.dp),
                    )
                }
            )
            // The divider is inset 16dp on each side, which matches the row's own padding.
            Divider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}
