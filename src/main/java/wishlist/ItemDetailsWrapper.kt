package wishlist

import androidx.compose.runtime.Composer
import app.navigation3.Navigable
import kotlin.jvm.internal.Lambda

internal class ItemDetailsWrapper(private val state: Navigable, private val onEdit: () -> Unit, private val onDelete: () -> Unit, private val changed: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    // Restarts WishlistBackground with the captured flags plus the force bit
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is ignored; the flags captured when this scope was built are replayed with the lowest
        // bit set.
        WishlistBackground(state, onEdit, onDelete, p1, changed or 1)
    }
}
