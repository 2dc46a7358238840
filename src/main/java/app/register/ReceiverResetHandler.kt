/*
 * Keyboard action handler that ignores its scope and only requests focus on the stored
 * FocusRequester.
 */
package app.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class ReceiverResetHandler(
    private val focusRequester: FocusRequester
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
