package wishlist

import app.model2.Wish
import kotlin.jvm.internal.Lambda

// ===== List building blocks =====
internal object ItemTextGetter : Lambda<String>(2), Function2<Int, Wish, String> {
    override fun invoke(p1: Int, p2: Wish): String {
        // Index unused; key is the wish id alone, so it survives reordering.
        return p2.id.toString()
    }
}
