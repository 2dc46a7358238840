/*
 * Click handler that force-clears focus first, then runs the given callback.
 */
package app.login.bottomsheet

import androidx.compose.ui.focus.FocusManager

class SubmitDismissAction(
    private val bottomSheetState: FocusManager,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        bottomSheetState.clearFocus(true)
        onDismiss()
    }
}
