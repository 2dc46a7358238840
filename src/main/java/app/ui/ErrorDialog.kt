/*
 * Shows an authentication error as a modal dialog with an icon, a centered title and message, and
 * one button. ErrorDialog maps an AuthErrorKind to string resource IDs for the title and body. It
 * resolves them and the platform OK label and passes plain strings to ErrorDialogContent, which
 * only lays them out. The button and any dismiss request from the dialog window both call the same
 * onDismissRequest callback.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alrovex.client.R
import com.alrovex.client.domain.model.AuthErrorKind

@Composable
fun ErrorDialog(
    reason: AuthErrorKind,
    onDismissRequest: () -> Unit,
) {
    // Only LimitExceeded and PasswordResetRequired get their own title; any other kind falls back
    // to a generic title label.
    val title = when (reason) {
        AuthErrorKind.LimitExceeded -> R.string.error_title_limit_exceeded
        AuthErrorKind.PasswordResetRequired -> R.string.error_password_reset_required_title
        else -> R.string.error_title_label
    }

    // The message uses the same cases as the title, so the title and body always come from the
    // same branch.
    val message: Int = when (reason) {
        AuthErrorKind.LimitExceeded -> R.string.error_body_limit_exceeded
        AuthErrorKind.PasswordResetRequired -> R.string.error_password_reset_required_message
        else -> R.string.msg_something_went_wrong
    }

    // Resources are resolved here, so ErrorDialogContent takes plain strings and does not depend
    // on AuthErrorKind.
    ErrorDialogContent(
        errorTitleText = stringResource(title),
        errorMessage = stringResource(message),
        confirmButtonText = stringResource(android.R.string.ok),
        onDismissRequest = onDismissRequest,
    )
}

@Composable
fun ErrorDialogContent(
    errorTitleText: String,
    errorMessage: String,
    confirmButtonText: String,
    onDismissRequest: () -> Unit,
) {

    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(8.dp),
        ) {
            Column(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 36.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is decorative, so contentDescription is null and accessibility services
                // skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_error),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 24.dp)
                )

                Text(
                    text = errorTitleText,
                    textAlign = TextAlign.Center,
                    style = AppTypography.dialogTitle
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = errorMessage,
                    textAlign = TextAlign.Center,
                    style = AppTypography.dialogMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Tapping the button closes the dialog through the same callback as a back press
                // or an outside tap.
                OutlinedTextButton(
                    text = confirmButtonText,
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                )
            }
        }
    }
}
