/*
 * Clears focus before running the wrapped callback. The login form uses it for the log-in button.
 */
package login

import androidx.compose.ui.focus.FocusManager

internal class DismissSheetAction(
	private val focusManager:       FocusManager,
	private val onDismissed:        () -> Unit
) : () -> Unit {

	override fun invoke() {
		focusManager.clearFocus()
		onDismissed()
	}

}
