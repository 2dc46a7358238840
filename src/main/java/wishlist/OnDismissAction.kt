/*
 * Handles the edit click: dismisses the navigable state, then runs the edit callback.
 */
package wishlist

import app.navigation3.Navigable
import kotlin.jvm.internal.Lambda

internal class OnDismissAction(private val state: Navigable, private val onEdit: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.dismiss()
        onEdit()
    }
}
