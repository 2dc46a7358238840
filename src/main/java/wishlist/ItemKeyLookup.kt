package wishlist

import app.model2.Wish
import kotlin.jvm.internal.Lambda

// The key function is taken but not kept; its body is applied inline below
internal class ItemKeyLookup(key: (Int, Wish) -> String, private val items: List<Wish>) : Lambda<String>(1), (Int) -> String {
    override fun invoke(p1: Int): String {
        // Throws outside items' bounds; list keys require unique wish ids.
        return this.items.get(index = p1).id.toString()
    }
}
