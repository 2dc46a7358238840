/*
 * Renders a two-row action sheet for a wish: one row goes to the product and one removes the wish
 * from the wishlist. Each row's click first dismisses the navigable state and then runs the
 * caller's callback, so the sheet is gone before the edit or delete handler acts.
 */
package wishlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation3.Navigable
import app.ui.AppTextStyles
import com.alrovex.client.R

/**
 * The Material 2 ListItem is experimental, so it needs this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ItemDetailsContent(state: Navigable, onEdit: () -> Unit, onDelete: () -> Unit) {
    Column {
        ListItem(modifier = Modifier.clickable(onClick = OnDismissAction(state = state, onEdit = onEdit)).padding(horizontal = 8.dp, vertical = 4.dp), text = { Text(stringResource(R.string.wishlist_go_to_product), style = AppTextStyles.bottomSheetAction) })
        ListItem(modifier = Modifier.clickable(onClick = OnConfirmAction(state = state, onDelete = onDelete)).padding(horizontal = 8.dp, vertical = 4.dp), text = { Text(stringResource(R.string.wishlist_remove_from_wishlist), style = AppTextStyles.bottomSheetRemoveAction) })
    }
}
