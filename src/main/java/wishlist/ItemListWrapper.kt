/*
 * Holds the arguments for WishlistItems so that Compose can re-run that call, with a new composer,
 * when its scope restarts.
 */
package wishlist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.model2.Wish
import data.model.Product
import kotlin.jvm.internal.Lambda

internal class ItemListWrapper(private val listState: LazyListState, private val items: List<Wish>, private val onGroupClick: (Product) -> Unit, private val itemKeyFn: (Int) -> String, private val onItemClick: (Wish) -> Unit, private val changed: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    // Restarts WishlistItems with the captured flags plus the force bit
    override fun invoke(p1: Composer?, p2: Int) {
        // The incoming p2 flags are ignored; only the captured changed value is reused.
        WishlistItems(listState, items, onGroupClick, itemKeyFn, onItemClick, p1, changed or 1)
    }
}
