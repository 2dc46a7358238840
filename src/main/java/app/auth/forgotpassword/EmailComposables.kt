/*
 * Holds ready-made composable lambdas for the forgot password screen: a placeholder text read from
 * string resources and a sample screen wired to no-op handlers.
 */
package app.auth.forgotpassword

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alrovex.client.R

/** Composable lambdas for the forgot password screen. */
internal object EmailComposables {

    val EmailPlaceholderLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.authentication_phone_or_email_placeholder))
    }

    /**
     * Renders the screen in its submitting state with a fixed login; every callback is a no-op
     * object, so taps and edits change nothing.
     */
    val EmailContentLambda: @Composable () -> Unit = {
        ForgotPasswordScreen(
            viewState = ForgotPasswordState.SubmittingState,
            initialLogin = "user@mail.example",
            onBackClick = LoginAction,
            onLoginChange = PhoneFieldHandler,
            onResetPasswordClick = ResendAction,
        )
    }
}
