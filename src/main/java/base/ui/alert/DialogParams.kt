/*
 * Describes a dialog with one button: its image, title, body and button resources, the button's
 * callback, and the style ranges and base style for the body text.
 */
package base.ui.alert

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle

data class DialogParams(
    val drawableRes: Int,
    val titleRes: Int,
    val bodyRes: Int,
    val buttonRes: Int,
    val onButtonClick: () -> Unit,
    val bodySpanStyles: List<AnnotatedString.Range<SpanStyle>>,
    val bodyTextStyle: TextStyle
)
