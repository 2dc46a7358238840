/*
 * Draws a filter chip: a text label followed by a bordered square button with a cancel icon that
 * runs onClick.
 */
package app.category.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppBorders
import app.ui.AppTypography
import com.alrovex.client.R

private class FilterChipContent(
    val label: String,
    val onClick: () -> Unit

) {
    /**
     * Only the remove button takes clicks; the label has no click handler.
     */
    @Composable
    operator fun invoke() {
        // Vertical centring lines the label up with the square button beside it.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Horizontal padding keeps the label text off the chip border and off the remove
            // button.
            Text(label, Modifier.padding(horizontal = 8.dp), style = AppTypography.chipLabel)
            // Square remove button filling the chip's height
            Box(
                modifier = Modifier
                    .border(AppBorders.chip)
                    .clickable(onClick = onClick)
                    .padding(8.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f)
            ) {
                // The icon has a fixed 12dp size, centred in the padded square, and no content
                // description; the tap area comes from the surrounding Box, not the icon.
                Icon(
                    painterResource(R.drawable.ic_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Center),
                    tint = Color.DarkGray
                )
            }
        }
    }
}
