/*
 * Lays out the forgot-password screen as one vertically scrolling column: a header with a back
 * action, a centred title and info text, the login field inside a rounded surface, and a submit
 * button. The screen holds no business logic. It reads viewState, keeps the field's text locally,
 * and forwards back clicks, text changes and reset clicks to the caller's lambdas. Only
 * SubmittingState changes the button, switching it to its loading look.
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.alrovex.client.R
import com.alrovex.client.base.ui.LoadState
import app.ui.AppTypography as AppTextStyles
import app.auth.forgotpassword.ForgotPasswordState.SubmittingState
import app.ui.ScreenHeader
import app.ui.TransitionButton

@Composable
public fun ForgotPasswordScreen(
    viewState: ForgotPasswordState,
    initialLogin: String,
    onBackClick: () -> Unit,
    onLoginChange: (String) -> Unit,
    onResetPasswordClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Seeded from initialLogin on first composition only, because remember has no key here, so a
    // later initialLogin does not replace what the user has typed.
    val currentValue = remember { mutableStateOf(TextFieldValue(initialLogin)) }
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scrollState, reverseScrolling = true)
                .systemBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ScreenHeader(
                onBackClick = onBackClick,
            )

            Text(
                text = stringResource(R.string.authentication_forgot_password_title_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.title,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.authentication_forgot_password_info_label),
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.body,
            )

            Spacer(modifier = Modifier.height(24.dp))

            Surface(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(horizontal = 16.dp),
                color = Color.Unspecified,
                shape = RoundedCornerShape(8.dp),
            ) {
                // Gets the same viewState and reset callback as the button below, plus the locally
                // held field value and the text-change callback.
                PasswordFieldContent(
                    viewState,
                    currentValue,
                    onLoginChange,
                    onResetPasswordClick,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Every state other than SubmittingState, ErrorState included, maps to LoadState.Idle.
            val loadState =
                if (viewState == SubmittingState) LoadState.Loading else LoadState.Idle
            TransitionButton(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(horizontal = 16.dp),
                state = loadState,
                text = stringResource(R.string.authentication_submit_button_label),
                maxWidth = this@BoxWithConstraints.maxWidth,
                onClick = onResetPasswordClick,
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
