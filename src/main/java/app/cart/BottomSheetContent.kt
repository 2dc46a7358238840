/*
 * Renders the action sheet for one cart item. It binds that item into a points callback and an id
 * callback, so the sheet's actions report this item's data to the caller.
 */
package app.cart

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import app.cart2.ShoppingCartItem

class BottomSheetContent(
    private val onPointsChanged: (Long?, Long?) -> Unit,
    private val item: ShoppingCartItem,
    private val onItemIdChanged: (Long) -> Unit
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        bottomSheetStateWrapper: Navigable
    ) {
        // The two callback objects are rebuilt on every composition and hold only the item and the
        // supplied lambdas.
        ItemActionsSheet(
            columnScope,
            ItemPointsCallback(onPointsChanged, item),
            ItemIdClick(onItemIdChanged, item),
            bottomSheetStateWrapper
        )
    }
}
