/*
 * Lets a field's Next key move focus to a chosen next field by wrapping a FocusRequester as a
 * keyboard callback.
 */
package app.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

/** Keyboard action that moves focus to [focusRequester]. */
class FocusResetAction(
    private val focusRequester: FocusRequester,
) : (KeyboardActionScope) -> Unit {
    /**
     * The KeyboardActionScope argument is not used.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
