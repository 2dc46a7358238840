/*
 * Renders the forgot-password login input as a controlled Compose text field whose TextFieldValue,
 * with its cursor and selection, belongs to the caller, while only the plain text is passed
 * upward. It is marked as an error just while the state is ForgotPasswordState.ErrorState.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The login field of the forgot password screen: the text stays in value, each edit goes to
 * onLoginChange, and Done submits like the button.
 */
@Composable
internal fun PasswordFieldContent(
    viewState: ForgotPasswordState,
    value: MutableState<TextFieldValue>,
    onLoginChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    // TextField shows only the value it is given, so without writing value.value first the typed
    // text would not appear.
    TextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onLoginChange(it.text)
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = EmailComposables.EmailPlaceholderLambda,
        isError = viewState == ForgotPasswordState.ErrorState,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
