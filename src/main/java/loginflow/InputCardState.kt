/*
 * Renders a flat, full-width clickable card whose centred text is the placeholder string for the
 * given login type, in the subtitle style.
 */
package loginflow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import com.alrovex.client.R
import login2.LoginType2

/**
 * A card naming the given input type; a click switches the form to it.
 */
@Composable
fun InputCardState(type: LoginType2, onClick: () -> Unit) {
    // With elevation 0 the card stays flat, and because the clickable spans the full width, a tap
    // anywhere on the row calls onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        elevation = 0.dp,
    ) {
        Text(
            text = stringResource(
                when (type) {
                    // This when has no else branch, so it must cover every LoginType2 case, and a
                    // new type will not compile until it gets a string here.
                    LoginType2.Email -> R.string.registration_email_placeholder
                    LoginType2.Phone -> R.string.registration_phone_placeholder
                }
            ),
            modifier = Modifier.padding(12.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.subtitle,
        )
    }
}
