/*
 * A no-argument action that dismisses the navigable first and then calls onDone.
 */
package app.cart

import app.navigation3.Navigable

internal class CloseDialogAction(
    private val dismissal: Navigable,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dismissal.dismiss()
        onDone()
    }
}
