/*
 * Renders full-screen error states in Compose. ErrorScreen picks a preset by the throwable's type.
 * Each preset resolves its title, message, image and button label from resources and hands them to
 * ErrorContent, which lays them out in a centered, scrollable column. The retry callback passes
 * straight through to the button's click handler, and the caller's modifier is applied to the
 * outer column.
 */
package app.error2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.base.ui.ContentAlignment
import com.alrovex.client.domain.model.Error
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.OutlinedTextButton

/**
 * Stacks the title, message, image and an optional button. A null buttonText drops both the button
 * and its extra spacer, leaving only text and image.
 */
@Composable
fun ErrorContent(
    title: String,
    message: String,
    image: Painter,
    buttonText: String?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With fillMaxSize, Arrangement.Center centers the content when it fits. verticalScroll lets
    // it scroll instead of clipping on short screens or with large fonts.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors3.IconTint.Default)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 64.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.title,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 48.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.body,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // A null contentDescription makes accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 36.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // With a button there is 16 + 16 = 32dp between the image and the button, then 32dp below
        // it. Without a button the image is followed by 16 + 32 = 48dp of trailing space.
        if (buttonText != null) {
            Spacer(modifier = Modifier.height(16.dp))

            OutlinedTextButton(
                text = buttonText,
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = ContentAlignment.Start,
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun ErrorScreen(
    onRetryClick: () -> Unit,
    throwable: Throwable,
    modifier: Modifier = Modifier,
) {
    // A GenericError domain error shows the no-internet screen. Every other throwable, including
    // other Error types, falls back to the generic screen.
    when (throwable) {
        is Error.DomainError.GenericError -> NoInternetScreen(
            onRetryClick = onRetryClick,
            modifier = modifier,
        )

        else -> GenericErrorScreen(
            onRetryClick = onRetryClick,
            modifier = modifier,
        )
    }
}

/**
 * Generic preset: the yarn image and a try-again label, with the button wired to onRetryClick.
 */
@Composable
fun GenericErrorScreen(onRetryClick: () -> Unit, modifier: Modifier = Modifier) {
    val title = stringResource(R.string.error_title_oh_no)
    val message = stringResource(R.string.error_message_an_error_occurred)
    val image = painterResource(R.drawable.ic_error_yarn)
    val buttonText = stringResource(R.string.button_try_again)

    ErrorContent(
        title = title,
        message = message,
        image = image,
        buttonText = buttonText,
        onButtonClick = onRetryClick,
        modifier = modifier,
    )
}

/**
 * Connectivity preset. Its button label uses a different string resource than the generic preset.
 */
@Composable
fun NoInternetScreen(onRetryClick: () -> Unit, modifier: Modifier = Modifier) {
    val title = stringResource(R.string.error_title_no_internet_connection)
    val message = stringResource(R.string.error_message_check_connectivity)
    val image = painterResource(R.drawable.ic_scary_yarn)
    val buttonText = stringResource(R.string.label_retry)

    ErrorContent(
        title = title,
        message = message,
        image = image,
        buttonText = buttonText,
        onButtonClick = onRetryClick,
        modifier = modifier,
    )
}
