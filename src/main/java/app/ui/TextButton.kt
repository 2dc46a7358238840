/*
 * Wraps the Material TextButton so callers pass a label string and flat colors instead of a
 * ButtonColors object and a content lambda.
 */
package app.ui

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = ButtonColorTokens.contentColor,
    disabledBackgroundColor: Color = Color.Transparent,
    disabledContentColor: Color = ButtonColorTokens.disabledContentColor,
    style: TextStyle = MaterialTheme.typography.button,
) {
    // The background defaults to transparent in both states, so unless the caller overrides it,
    // only the text color changes when the button is disabled.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor,
    )

    // The fully qualified name calls the Material composable rather than this same-named wrapper,
    // which would recurse.
    androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = buttonColors,
    ) {
        Text(text = text, style= style)
    }
}
