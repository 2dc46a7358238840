/*
 * Text change handler for the password field: it stores the new TextFieldValue in the field's own
 * state, then reports a copy of the form in which only the password value is replaced.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class UpdateFormState(
    private val onValueChange: (RegisterForm.Register) -> Unit,
    private val formState: RegisterForm.Register,
    private val textFieldState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // The local state keeps the full TextFieldValue with cursor and selection, while the form
        // receives only its text.
        textFieldState.value = it
        onValueChange(
            formState.copy(
                password = formState.password.copy(
                    value = it.text
                )
            )
        )
    }
}
