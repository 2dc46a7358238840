/*
 * Renders the password step of sign-in as a column that scrolls: a back button, title and info
 * texts, a masked password field, a submit button with a loading state, and a forgot-password
 * link. The typed text is held in local remembered state and each edit is sent out through
 * onPasswordChange. Both the keyboard Done action and the submit button clear focus and pass the
 * current text to onLogInClick. viewState only drives presentation: Error marks the field as in
 * error, and Loading switches the button to its loading state. Padding for the status bar,
 * navigation bar and keyboard keeps the content clear of system UI.
 */
package auth.password

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppTypography
import app.ui.BackButton
import com.alrovex.client.base.ui.LoadState
import app.ui.TransitionButton as LoadingButton

@Composable
fun PasswordScreen(
    viewState: PasswordViewState,
    onBackClick: () -> Unit,
    onPasswordChange: (String) -> Unit,
    onLogInClick: (String) -> Unit,
    onForgotPasswordClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // BoxWithConstraints is used for its maxWidth, which is handed to the loading button further
    // down so the button can size itself against the available width.
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState, reverseScrolling = true)
                .composed { statusBarsPadding() }
                .composed { navigationBarsPadding().imePadding() }
        ) {
            // The value is a TextFieldValue, so cursor and selection survive recomposition. It
            // uses remember rather than rememberSaveable, so it is lost when the screen is
            // recreated, and viewState never writes back into it.
            var password by remember { mutableStateOf(TextFieldValue()) }
            // Each action below clears focus through this manager first, which dismisses the
            // keyboard before the callback runs.
            val focusManager = LocalFocusManager.current
            BackButton(onClick = onBackClick)
            Text(
                text = stringResource(R.string.authentication_sign_in_title_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.title,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.authentication_sign_in_info_label),
                modifier = Modifier.padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.body,
            )
            Spacer(Modifier.height(24.dp))
            Surface(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(8.dp),
                color = Color.White,
            ) {
                TextField(
                    value = password,
                    onValueChange = {
                        password = it
                        onPasswordChange(it.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewState == PasswordViewState.Error,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        onLogInClick(password.text)
                    }),
                )
            }
            Spacer(Modifier.height(16.dp))
            // The three view states collapse into two button states. Error maps to Idle, so after
            // a failure the button becomes clickable again for a retry.
            val loadState = if (viewState == PasswordViewState.Loading) LoadState.Loading else LoadState.Idle
            LoadingButton(
                state = loadState,
                text = stringResource(R.string.authentication_submit_button_label),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                maxWidth = this@BoxWithConstraints.maxWidth,
                onClick = {
                    focusManager.clearFocus()
                    onLogInClick(password.text)
                },
            )
            Spacer(Modifier.height(8.dp))
            Column(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Focus is cleared here too, so the keyboard is closed before the caller leaves
                // for the reset flow.
                TextButton(
                    onClick = {
                        focusManager.clearFocus()
                        onForgotPasswordClick()
                    }
                ) {
                    Text(text = stringResource(R.string.authentication_forgot_password_button_label))
                }
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}
