/*
 * Fills a lazy list with one row per wish, keyed by wish id, and draws each row with
 * LazyItemContent.
 */
package wishlist

import androidx.compose.foundation.lazy.LazyListScope
import app.model2.Wish
import data.model.Product
import kotlin.jvm.internal.Lambda

internal class LazyListBuilder(private val items: List<Wish>, private val itemKeyFn: (Int) -> String, private val onGroupClick: (Product) -> Unit, private val onItemClick: (Wish) -> Unit) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // One items list supplies the count, the keys and the rows, so they stay aligned by index.
        p1.items(count = items.size, key = ItemKeyLookup(key = ItemTextGetter, items = items), itemContent = { LazyItemContent(items = items, itemKeyFn = itemKeyFn, onGroupClick = onGroupClick, allItems = items, onItemClick = onItemClick, p4 = it) })
    }
}
