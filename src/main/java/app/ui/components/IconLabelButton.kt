/*
 * Lays a circular icon button in a 42dp box and, when a label is given, overlays a small round
 * badge in its top-right corner. The icon itself comes from TextButton, and the badge is drawn
 * only for a non-null label.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.PrimaryColors

@Composable
internal fun IconLabelButton(
    @DrawableRes iconRes: Int,
    label: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // The 42dp box is slightly larger than TextButton's default 40dp icon. With the icon pinned
    // bottom-start, this leaves a 2dp margin at the top and right where the badge can stick out.
    Box(
        modifier = modifier
            .size(42.dp)
    ) {
        // contentDescription is passed on as the image's accessibility text; it is not displayed.
        TextButton(
            iconRes = iconRes,
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.BottomStart),
            text = contentDescription,
        )

        // if label exists -> render badge
        if (label != null) {
            // The 18dp badge sits top-end and overlaps the icon's corner. It is filled with the
            // error colour and ringed by a 1dp white border. labelModifier is chained after
            // background, border and size, so it is applied inside the 18dp circle instead of
            // changing the drawn circle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(
                        color = PrimaryColors.ErrorBackground,
                        shape = CircleShape
                    )
                    .border(
                        width = 1.dp,
                        color = PrimaryColors.White,
                        shape = CircleShape
                    )
                    .size(18.dp)
                    .then(labelModifier),
                contentAlignment = Alignment.Center
            ) {
                // The label text is centred in the badge by the box's contentAlignment.
                Text(
                    text = label,
                    style = AppTypography.badgeText,
                )
            }
        }
    }
}
