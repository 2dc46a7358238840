package wishlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model2.Wish
import app.ui.AppColors3
import data.model.Product
import kotlin.jvm.internal.Lambda

// Items
internal class LazyItemContent(private val items: List<Wish>, private val itemKeyFn: (Int) -> String, private val onGroupClick: (Product) -> Unit, private val changed: Int, private val allItems: List<Wish>, private val onItemClick: (Wish) -> Unit) : Lambda<Unit>(4), Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope?, p4: Int, p5: Composer?, p6: Int) {
        // p4 comes from items(count = items.size), so it stays within items.
        val item = items.get(index = p4)
        ProductCard(item.product, itemKeyFn, onGroupClick, ItemClickAction(onClick = onItemClick, item = item))
        // Skips the divider after the last row. allItems is the same list as items, so the size
        // check matches the row count.
        if (p4 < allItems.size - 1) {
            Divider(modifier = Modifier.fillMaxWidth(fraction = 0.5f).background(color = AppColors3.Selection.Value))
        }
    }
}
