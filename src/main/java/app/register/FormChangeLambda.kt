/*
 * Handles confirm-password edits by storing the full TextFieldValue, with text and selection, in
 * the field state, then sending onChange a form copy with only confirmPassword's value replaced.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class FormChangeLambda(
    private val onChange: (RegisterForm.Register) -> Unit,
    private val formState: RegisterForm.Register,
    private val fieldState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(it: TextFieldValue) {
        fieldState.value = it
        // formState is fixed when this object is built, so each call copies that snapshot and not
        // the latest form.
        onChange(
            formState.copy(
                confirmPassword = formState.confirmPassword.copy(value = it.text)
            )
        )
    }
}
