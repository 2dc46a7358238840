/*
 * Keyboard-action handler that clears focus with force, so even a field that holds on to focus
 * loses it, and then calls onDismiss.
 */
package app.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class SheetDismissLambda(
    private val focusManager: FocusManager,
    private val onDismiss: () -> Unit
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus(force = true)
        onDismiss()
    }
}
