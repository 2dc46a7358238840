/*
 * Renders one lazy-row cell by index, turning a list position into an ItemCard whose click reports
 * that same item.
 */
package app.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.menu.model.MenuItem2

internal class ItemListRenderer(
    private val items: List<MenuItem2>,
    private val onItemClick: (MenuItem2) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        ItemCard(item = item, onClick = SelectProductAction(onItemClick, item))
    }
}
