/*
 * Text-field change handler that keeps the full TextFieldValue in its holder and reports a form
 * copy whose email carries the edited text.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class FirstNameChangeListener(
    private val state: RegisterForm.Register,
    private val onStateChange: (RegisterForm.Register) -> Unit,
    private val stateHolder: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        stateHolder.value = newValue
        val newText: String = newValue.annotatedString.text
        // Edits that change only the selection or composition leave the text equal, so no
        // redundant form update is sent.
        if (newText != state.email.value) {
            onStateChange(state.copy(email = state.email.copy(value = newText)))
        }
    }
}
