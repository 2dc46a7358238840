/*
 * Renders an optional title above a description whose link targets and click callback are handed
 * to RichText. ResourceClickableText resolves string resource ids and forwards everything to
 * ClickableDescription, which lays out the column.
 */
package pointstore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.ui.AppTextStyles
import app.ui.Destination
import com.alrovex.client.base.ui.LinkTarget
import ui.richtext.RichText

@Composable
fun ResourceClickableText(
    titleId: Int?,
    descriptionId: Int,
    vararg clickableTexts: LinkTarget,
    modifier: Modifier = Modifier,
    onClick: (Destination) -> Unit = {},
) {
    // A null titleId gives a null title, so ClickableDescription drops both the title and its
    // spacer.
    val title =
        if (titleId != null) {
            stringResource(titleId)
        } else {
            null
        }

    // The vararg must be re-spread with * to pass the same targets on, and the later parameters
    // must be named because they follow the vararg.
    ClickableDescription(
        title,
        stringResource(descriptionId),
        *clickableTexts,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
fun ClickableDescription(
    title: String?,
    descriptionText: String,
    vararg clickableTexts: LinkTarget,
    modifier: Modifier = Modifier,
    onClick: (Destination) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The 24dp spacer sits inside this check, so an untitled block begins directly with the
        // description and has no empty gap.
        if (title != null) {
            Text(title, style = AppTextStyles.title)
            Spacer(Modifier.height(24.dp))
        }

        RichText(
            descriptionText,
            AppTextStyles.body,
            AppTextStyles.link,
            *clickableTexts,
            onClick = onClick,
        )
    }
}
