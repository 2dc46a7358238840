/*
 * Clears focus, forcibly, and then runs the submit callback.
 */
package app.register

import androidx.compose.ui.focus.FocusManager

class ToggleFocusAndInvokeAction(
    private val focusManager: FocusManager,
    private val onSubmit: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(true)
        onSubmit()
    }
}
