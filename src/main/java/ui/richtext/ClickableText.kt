/*
 * Renders text whose link labels are styled and tagged, then turns a tap into a navigation
 * destination. The resource overload resolves a string and forwards it to the string overload.
 * That overload stores each target's value under its kind's name, and the click handler reads
 * those values back by tap offset.
 */
package ui.richtext

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.ui.Destination
import com.alrovex.client.base.ui.LinkTarget
import timber.log.Timber

/**
 * The spread operator passes the received targets on as individual arguments.
 */
@Composable
fun ClickableText(
    @StringRes textRes: Int,
    textStyle: TextStyle,
    linkTextStyle: TextStyle,
    vararg clickableTexts: LinkTarget,
    modifier: Modifier = Modifier,
    onClick: (Destination) -> Unit = {},
) = RichText(
    text = stringResource(id = textRes),
    textStyle = textStyle,
    linkTextStyle = linkTextStyle,
    clickableTexts = *clickableTexts,
    modifier = modifier,
    onClick = onClick
)

@Composable
fun RichText(
    text: String,
    textStyle: TextStyle,
    linkTextStyle: TextStyle,
    vararg clickableTexts: LinkTarget,
    modifier: Modifier = Modifier,
    onClick: (Destination) -> Unit = {}
) {
    val annotatedString = buildAnnotatedString {
        append(text)
        // Only the first occurrence of each label is linked. A label that is absent from the text
        // is logged and skipped.
        clickableTexts.forEach { target ->
            val startIndex = text.indexOf(target.getLabel())
            if (startIndex == -1) {
                Timber.w("Error occurred while adding link annotation: $target")
                return@forEach
            }

            // The end index is exclusive: in "Read terms", the label "terms" spans 5 to 10.
            val endIndex = startIndex + target.getLabel().length
            addStyle(
                style = linkTextStyle.toSpanStyle(),
                start = startIndex,
                end = endIndex
            )
            addStringAnnotation(
                tag = target.kind.name,
                annotation = target.value,
                start = startIndex,
                end = endIndex
            )
        }
    }

    // A tap is matched against the annotations of each kind that cover its offset, using only the
    // first match per kind. Taps outside any link do nothing.
    ClickableText(
        text = annotatedString,
        style = textStyle,
        modifier = modifier,
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = LinkTarget.TargetKind.Url.name,
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                onClick(Destination.Url(url = Uri.parse(it.item)))
            }

            annotatedString.getStringAnnotations(
                tag = LinkTarget.TargetKind.AppDestination.name,
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                onClick(Destination.AppDestination(destination = it.item))
            }
        }
    )
}
