package wishlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation3.Navigable

/**
 * Material's ListItem is experimental, so this opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ItemDetailsContent(state: Navigable, onEdit: () -> Unit, onDelete: () -> Unit) {
    // Rows are fixed: edit first, then delete. Each click dismisses state before its callback
    // runs, so the callback never sees state still open.
    Column {
        ListItem(modifier = Modifier.clickable(onClick = OnDismissAction(state = state, onEdit = onEdit)).padding(horizontal = 8.dp, vertical = 4.dp), text = WishlistComposableSingletons.goToProductLambda)
        ListItem(modifier = Modifier.clickable(onClick = OnConfirmAction(state = state, onDelete = onDelete)).padding(horizontal = 8.dp, vertical = 4.dp), text = WishlistComposableSingletons.removeFromWishlistLambda)
    }
}
