package wishlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation3.Navigable
import kotlin.jvm.internal.Lambda

internal class ItemDetailsContent(private val state: Navigable, private val onEdit: () -> Unit, private val onDelete: () -> Unit) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * Material's ListItem is experimental, so this opt-in is required.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(p1: Composer?, p3: Int) {
        // Rows are fixed: edit first, then delete. Each click dismisses state before its callback
        // runs, so the callback never sees state still open.
        Column {
            ListItem(modifier = Modifier.clickable(onClick = OnDismissAction(state = state, onEdit = onEdit)).padding(horizontal = 8.dp, vertical = 4.dp), text = WishlistComposableSingletons.editLabel)
            ListItem(modifier = Modifier.clickable(onClick = OnConfirmAction(state = state, onDelete = onDelete)).padding(horizontal = 8.dp, vertical = 4.dp), text = WishlistComposableSingletons.deleteLabel)
        }
    }
}
