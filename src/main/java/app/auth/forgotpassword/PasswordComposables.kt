/*
 * Holds ready-made composable lambdas for the reset password screen: text snippets read from
 * string resources and a sample screen whose callbacks are all no-op objects.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.auth.forgotpassword.Destination.EmailDestination
import com.alrovex.client.R

/** Composable lambdas for the reset password screen. */
internal object PasswordComposables {

    val PasswordPlaceholderLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.registration_choose_password_placeholder))
    }

    /**
     * Declared with a RowScope receiver so it fits a slot that lays out its content in a row, such
     * as a button's content; the label comes from the platform's own OK string.
     */
    val OkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(android.R.string.ok))
    }

    val ErrorTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.error_title_label))
    }

    val ResetBodyLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.error_body_reset_password))
    }

    val ResetContentLambda: @Composable () -> Unit = {
        ResetPasswordScreen(
            viewStateFlow = EmailDestination,
            onSubmitClicked = ConfirmAction,
            onPasswordChanged = PhoneChangeHandler,
            onBackClicked = CancelAction,
            onErrorDismissed = DismissAction,
        )
    }
}
