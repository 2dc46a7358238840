/*
 * Shows a full-screen success screen: a dark gray backdrop with a centered column holding a tick
 * image, a fixed title, the caller's message and a close button. SuccessDialogRes turns a string
 * resource id into text and hands it to SuccessDialog, so both entry points draw the same layout.
 * The composable keeps no state; onCloseClick goes straight to the button, so hiding the screen is
 * left to the caller.
 */
package app.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.OutlinedTextButton
import com.alrovex.client.R

/**
 * The message is resolved with stringResource during composition, so it follows the current locale
 * and configuration.
 */
@Composable
fun SuccessDialogRes(
    @StringRes messageId: Int,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) = SuccessDialog(stringResource(messageId), onCloseClick, modifier)

@Composable
fun SuccessDialog(
    message: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxSize after it, so the gray backdrop fills
    // whatever space the caller allows.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.DarkGray),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription, accessibility services skip the icon, and the title
            // text below carries the meaning.
            Image(
                painter = painterResource(R.drawable.ic_tick_mark),
                contentDescription = null,
                modifier = Modifier.size(84.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.success_title_label),
                textAlign = TextAlign.Center,
                style = AppTypography.title
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = message,
                textAlign = TextAlign.Center,
                style = AppTypography.body
            )
            // This 44dp gap is wider than the 24dp gaps above, which sets the button apart from
            // the text.
            Spacer(modifier = Modifier.height(44.dp))
            // fillMaxWidth is applied before padding, so the button takes the full column width
            // with 36dp of padding inside it on each side.
            OutlinedTextButton(
                text = stringResource(R.string.success_action_close),
                onClick = onCloseClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
            )
        }
    }
}
