/*
 * Draws a dialog with one button in Compose from a DialogParams value. The render function stacks
 * a close icon, an image, a title and a styled body in a scrolling column, with a full-width
 * outlined button below it. Both the close icon and the button call the caller's onClose. The
 * button first runs the params callback. Dismissing the dialog is left to whoever calls render.
 */
package base.ui.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.TextButton
import com.alrovex.client.R
import app.ui.AppTextStyles
import app.ui.OutlinedTextButton

object DialogView {
    @Composable
    fun render(
        params: DialogParams,
        onClose: () -> Unit
    ) {
        // The outer column wraps its content. The inner column has weight 1 with fill off, so it
        // takes no more height than its content needs, and at most the space left after the button
        // is measured. Short content therefore does not stretch the dialog, and long content
        // scrolls instead of pushing the button away.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Scrollable content; the button below stays visible
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Aligning to End inside a centered column puts the close icon in the top corner.
                // It only calls onClose and never runs params.onButtonClick.
                TextButton(
                    iconRes = R.drawable.ic_close_rounded,
                    onClick = onClose,
                    modifier = Modifier
                        .padding(top = 16.dp, end = 16.dp)
                        .align(Alignment.End),
                    text = null,
                    size = 32.dp
                )
                // With no content description, accessibility services skip the image. Crop fills
                // the image bounds and may trim the edges of the drawable.
                Image(
                    painter = painterResource(params.drawableRes),
                    contentDescription = null,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(params.titleRes),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.title
                )
                // The span ranges are character offsets into the string as it resolves for the
                // current locale, so they must match that translation's text.
                Text(
                    text = AnnotatedString(stringResource(params.bodyRes), params.bodySpanStyles),
                    modifier = Modifier.padding(
                        start = 32.dp,
                        top = 16.dp,
                        end = 32.dp
                    ),
                    textAlign = TextAlign.Center,
                    style = params.bodyTextStyle
                )
            }
            // The button sits outside the scrolling column, so it stays in place. Its click runs
            // the params callback first and then onClose.
            OutlinedTextButton(
                text = stringResource(params.buttonRes),
                onClick = {
                    params.onButtonClick()
                    onClose()
                },
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth()
            )
        }
    }
}
