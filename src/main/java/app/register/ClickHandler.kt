/*
 * Keyboard action handler that moves focus to the given FocusRequester and ignores the action
 * scope it receives.
 */
package app.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class ClickHandler(
    private val callback: FocusRequester
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        callback.requestFocus()
    }
}
