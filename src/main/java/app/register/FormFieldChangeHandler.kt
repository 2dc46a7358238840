package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** Stores the edited phone number and pushes it into the form. */
class FormFieldChangeHandler(
    private val onFormChange: (RegisterForm.Register) -> Unit,
    private val formState: RegisterForm.Register,
    private val fieldState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    /**
     * formState is the form given at construction. Each edit copies it, replacing only the phone
     * value.
     */
    override fun invoke(text: TextFieldValue) {
        fieldState.value = text
        onFormChange(formState.copy(phone = formState.phone.copy(value = text.text)))
    }
}
