/*
 * Keyboard action handler that moves focus to the field behind the given FocusRequester and
 * ignores the action scope.
 */
package app.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class ReceiverActionHandler(
    private val focusRequester: FocusRequester
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
