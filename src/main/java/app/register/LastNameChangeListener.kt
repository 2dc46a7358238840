/*
 * Change handler that saves the TextFieldValue and reports a copy of the form with the new
 * last-name text.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class LastNameChangeListener(
    private val onStateChange: (RegisterForm.Register) -> Unit,
    private val registerState: RegisterForm.Register,
    private val stateHolder: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        stateHolder.value = newValue
        // Unlike FirstNameChangeListener, this reports every edit, including selection-only
        // changes where the text is unchanged.
        onStateChange(registerState.copy(lastName = registerState.lastName.copy(value = newValue.annotatedString.text)))
    }
}
