/*
 * Draws one wishlist row: the wish's product card, then a half-width divider unless the row is the
 * last one.
 */
package wishlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.Wish
import app.ui.AppColors3
import data.model.Product

// Items
@Composable
internal fun LazyItemContent(items: List<Wish>, itemKeyFn: (Int) -> String, onGroupClick: (Product) -> Unit, allItems: List<Wish>, onItemClick: (Wish) -> Unit, p4: Int) {
    val item = items.get(index = p4)
    ProductCard(item.product, itemKeyFn, onGroupClick, ItemClickAction(onClick = onItemClick, item = item))
    // With 3 items, indexes 0 and 1 get a divider and index 2 does not.
    if (p4 < allItems.size - 1) {
        Divider(modifier = Modifier.fillMaxWidth(fraction = 0.5f).background(color = AppColors3.Selection.Value))
    }
}
