/*
 * Draws the new-password step of the reset flow from one Destination value: a header with back, a
 * title, a masked password field, an optional validation message, a submit button and an error
 * dialog. The typed text is kept in local state, and each edit goes to onPasswordChanged, whose
 * result comes back as the next Destination. Which parts show, and whether submit works, are
 * chosen by comparing that value with the Destination cases.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.ScreenHeader
import app.ui.TransitionButton
import com.alrovex.client.R
import com.alrovex.client.base.ui.LoadState

/**
 * New password form of the reset flow; see SetNewPasswordViewModel for the meaning of each state.
 */
@Composable
internal fun ResetPasswordScreen(
    viewStateFlow: Destination,
    onBackClicked: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
    onErrorDismissed: () -> Unit,
) {
    // Plain remember, so the typed text survives recomposition but not leaving the composition.
    val password = remember { mutableStateOf(TextFieldValue()) }
    // Supplies maxWidth, which the submit button receives below.
    BoxWithConstraints {
        // reverseScrolling puts scroll position zero at the bottom, so the form starts scrolled to
        // its end and the submit button stays in view above the keyboard that imePadding makes
        // room for.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState(), reverseScrolling = true)
                .systemBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ScreenHeader(onBackClick = onBackClicked)
            Text(
                text = stringResource(R.string.registration_choose_password_placeholder),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.title,
            )
            Spacer(Modifier.height(24.dp))
            // PasswordVisualTransformation masks only what is drawn; the real text still reaches
            // onPasswordChanged.
            TextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                    onPasswordChanged(it.text)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = PasswordComposables.PasswordPlaceholderLambda,
                isError = viewStateFlow == Destination.PhoneDestination,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmitClicked() }),
                singleLine = true,
            )
            // PhoneDestination is the too-weak case, so the field's error mark and this message
            // appear and vanish together.
            if (viewStateFlow == Destination.PhoneDestination) {
                Text(text = stringResource(R.string.error_validation_password), style = AppTypography.body)
            }
            Spacer(Modifier.height(16.dp))
            // Enabled only in DoneDestination and SmsDestination, so an empty, too-weak or error
            // state cannot submit, and during SmsDestination the button shows its loading look.
            // For example, typing a valid password gives DoneDestination, which shows the button
            // idle and enabled.
            TransitionButton(
                state = if (viewStateFlow == Destination.SmsDestination) LoadState.Loading else LoadState.Idle,
                text = stringResource(R.string.authentication_submit_button_label),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                enabled = viewStateFlow == Destination.DoneDestination || viewStateFlow == Destination.SmsDestination,
                maxWidth = this@BoxWithConstraints.maxWidth,
                onClick = onSubmitClicked,
            )
            Spacer(Modifier.height(32.dp))
        }
    }
    // The dialog is drawn outside the column so it floats over the form; both an outside tap and
    // OK call onErrorDismissed, and it stays until the state leaves EmailDestination.
    if (viewStateFlow == Destination.EmailDestination) {
        AlertDialog(
            onDismissRequest = onErrorDismissed,
            title = PasswordComposables.ErrorTitleLambda,
            text = PasswordComposables.ResetBodyLambda,
            confirmButton = { TextButton(onClick = onErrorDismissed, content = PasswordComposables.OkButtonLambda) },
        )
    }
}
