/*
 * Callback that hides the soft keyboard and does nothing when the controller is null.
 */
package app.productsearch.ui

import androidx.compose.ui.platform.SoftwareKeyboardController as t1_2

internal class KeyboardHideAction(
    private val controller: t1_2?
) : () -> Unit {
    override fun invoke() {
        controller?.hide()
    }
}
