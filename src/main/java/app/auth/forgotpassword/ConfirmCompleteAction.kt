package app.auth.forgotpassword

import androidx.compose.ui.focus.FocusManager

// Runs the confirm action, then forcibly drops focus so the keyboard closes.
class ConfirmCompleteAction(
    private val onConfirm: () -> Unit,
    private val focusManager: FocusManager
) :
    () -> Unit {
    override fun invoke() {
        onConfirm()
        // true forces focus off even if the focused node would keep it.
        focusManager.clearFocus(true)
    }
}
