/*
 * Shows a text button whose label is a full log-in sentence for either email or phone, chosen from
 * string resources by input type. The word naming that method is styled as a highlight within the
 * sentence. Because both strings are resources, each translation decides where the highlight
 * falls.
 */
package app.auth2

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.alrovex.client.R
import login2.LoginType2
import app.ui.AppTypography

@Composable
fun LoginInputButton(
    inputType: LoginType2,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        val fullText = when (inputType) {
            LoginType2.Email -> stringResource(R.string.authentication_action_log_in_with_email)
            LoginType2.Phone -> stringResource(R.string.authentication_action_log_in_with_phone)
        }
        val labelText = when (inputType) {
            LoginType2.Email -> stringResource(R.string.authentication_action_log_in_email_label)
            LoginType2.Phone -> stringResource(R.string.authentication_action_log_in_phone_label)
        }
        // The search ignores case, and the label must occur inside the sentence for the style
        // range to be valid. For the sentence "Log in with email" and the label "Email",
        // startIndex is 12 and endIndex is 17.
        val startIndex = fullText.indexOf(labelText, ignoreCase = true)
        val endIndex = startIndex + labelText.length

        Text(
            text = buildAnnotatedString {
                append(fullText)
                addStyle(
                    AppTypography.Highlight.toSpanStyle(),
                    start = startIndex,
                    end = endIndex
                )
            },
            textAlign = TextAlign.Center,
            style = AppTypography.Button
        )
    }
}
