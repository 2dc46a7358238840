/*
 * Force-clears focus, then runs the wrapped callback. LoginScreen passes onSwitchInputTypeClick.
 */
package login

import androidx.compose.ui.focus.FocusManager

internal class ShowSheetAction(
	private val focusManager:       FocusManager,
	private val onShown:            () -> Unit
) : () -> Unit {

	override fun invoke() {
		focusManager.clearFocus(true)
		onShown()
	}

}
