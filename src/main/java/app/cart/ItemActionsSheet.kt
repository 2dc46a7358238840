/*
 * Fills a cart item's bottom sheet with two clickable list rows, go to product and remove item,
 * each click wrapped together with the sheet handle.
 */
package app.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.Navigable

/**
 * Bottom sheet of one cart item: each action closes the sheet first, then runs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemActionsSheet(
    columnScope: ColumnScope,
    onGoToProduct: () -> Unit,
    onRemove: () -> Unit,
    sheet: Navigable,
) {
    // The rows differ only in the wrapper, CloseSheetAction or CloseDialogAction, and the callback
    // it receives.
    ListItem(modifier = Modifier.clickable(onClick = CloseSheetAction(sheet, onGoToProduct)), text = CartComposables.goToProductAction)
    ListItem(modifier = Modifier.clickable(onClick = CloseDialogAction(sheet, onRemove)), text = CartComposables.removeItemAction)
}
