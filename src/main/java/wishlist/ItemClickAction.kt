/*
 * Binds one wish to a click callback, so a row's click reports that wish.
 */
package wishlist

import app.model2.Wish
import kotlin.jvm.internal.Lambda

internal class ItemClickAction(private val onClick: (Wish) -> Unit, private val item: Wish) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
