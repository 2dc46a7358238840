/*
 * Draws a rounded support panel with a heading, an explanation, the app version and a centred
 * button for sending an email. The caller gives the version text and the click handler, and the
 * panel itself holds no state. The caller's modifier sizes and places the outer Surface, while the
 * inner spacing is fixed.
 */
package app.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.alrovex.client.R
import app.ui.AppTextStyles
import app.ui.FilledTextButton
import app.ui.PrimaryColorHolder

@Composable
fun ContactSupport(
    onSendEmailClick: () -> Unit,
    appVersion: String,
    modifier: Modifier = Modifier
) {
    // The fill colour is read from PrimaryColorHolder.color each time this composes, and the
    // corners are rounded to 12dp.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp ),
        color = PrimaryColorHolder.color
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.menu_issues_title_label),
                style = AppTextStyles.title
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.menu_issues_message_label),
                style = AppTextStyles.body
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The version line is one Text with two styles: the label span, a plain space, then a
            // body-styled span. appVersion is put into a format resource, so "1.4.0" is shown in
            // whatever wording that resource gives it.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = AppTextStyles.label.toSpanStyle()) {
                        append(stringResource(R.string.menu_issues_your_app_version_label))
                    }
                    append(" ")
                    withStyle(style = AppTextStyles.body.toSpanStyle()) {
                        append(
                            stringResource(
                                R.string.menu_issues_app_version_android_label,
                                appVersion
                            )
                        )
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only the button is centred through the Column's align modifier; the texts above stay
            // at the start edge.
            FilledTextButton(
                text = stringResource(R.string.menu_issues_action_send_email),
                onClick = onSendEmailClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
