/*
 * Renders the confirmation-code field as a single-line input, masked like a password and centred
 * in the column. Each edit is stored whole in codeState, and only its text is passed to
 * onCodeChanged. The keyboard's Done action calls onConfirm. The error line appears only when
 * viewModel is a Destination.PhoneDestination; for any other value no error is passed.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import com.alrovex.client.R
import app.ui.OutlinedTextField
import app.ui.TextFieldDefaults

@Composable
internal fun ColumnScope.ConfirmForgotPasswordContent(
    viewModel: Destination,
    onConfirm: () -> Unit,
    codeState: MutableState<TextFieldValue>,
    onCodeChanged: (String) -> Unit
) {
    // Remembered so the same requester stays attached to the field, through the modifier below,
    // across recompositions.
    val focusRequester = remember { FocusRequester() }
    // The change handler is remembered against codeState and onCodeChanged, so a new lambda is
    // built only when one of them changes.
    OutlinedTextField(
        codeState.value,
        onValueChange = remember<(TextFieldValue) -> Unit>(codeState, onCodeChanged) {
            {
                // The full TextFieldValue, including its selection, is kept so the field shows the
                // edit, while the callback gets only the plain string.
                codeState.value = it
                onCodeChanged(it.text)
            }
        },
        modifier = Modifier.align(Alignment.CenterHorizontally).focusRequester(focusRequester),
        textStyle = TextFieldDefaults.inputTextStyle,
        placeholder = { },
        error = if (viewModel is Destination.PhoneDestination) stringResource(R.string.error_validation_password) else null,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        mandatory = true,
        keyboardActions = KeyboardActions(
            onDone = remember<KeyboardActionScope.() -> Unit>(onConfirm) { { onConfirm() } }
        ),
        maxLines = 1
    )
}
