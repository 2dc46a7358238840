/*
 * Handles the delete click: dismisses the navigable state, then runs the removal callback.
 */
package wishlist

import app.navigation3.Navigable
import kotlin.jvm.internal.Lambda

internal class OnConfirmAction(private val state: Navigable, private val onDelete: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.dismiss()
        onDelete()
    }
}
