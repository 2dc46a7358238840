package app.ui.error

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.OutlinedTextButton
import com.alrovex.client.R

/**
 * Generic error message component that can be reused throughout the app.
 *
 * @param message Error message to display
 * @param onRetryClick Handle retry button click
 * @param modifier Optional modifier for customization
 */
@Composable
public fun showErrorMessage(
    message: String,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the width is filled, so the text and button centre horizontally while the height wraps
    // the content.
    Column(
        modifier =
            modifier
                .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // There is 16dp above the message and between the message and the button, and 32dp below
        // the button.
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = message, style = AppTypography.body)
        Spacer(modifier = Modifier.height(16.dp))
        // The button label is always the shared try-again string; only the message differs between
        // callers.
        OutlinedTextButton(stringResource(R.string.button_try_again), onRetryClick)
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Variant of showErrorMessage that takes a resource ID instead of a pre-resolved string.
 *
 * @param onRetryClick Handle retry button click
 * @param modifier Optional modifier for customization
 * @param messageRes Resource ID for the error message
 */
@Composable
public fun showErrorResource(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes messageRes: Int = R.string.msg_something_went_wrong,
) {
    // Resolving inside composition spares callers a Context; omitting messageRes shows the generic
    // something-went-wrong text.
    val message = stringResource(messageRes)

    showErrorMessage(
        message = message,
        onRetryClick = onRetryClick,
        modifier = modifier,
    )
}
