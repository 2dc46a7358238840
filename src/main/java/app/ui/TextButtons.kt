/*
 * Draws text buttons as rounded rows of a fixed 56dp height, with an optional icon. The four
 * public variants differ only in the enabled and disabled colors they pass. Each forwards every
 * other argument unchanged to ButtonContent, which picks the fill color from the enabled flag and
 * lays out the icon, text and spacers. contentAlignment only matters when an icon is given;
 * without one the text is simply padded.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.base.ui.ContentAlignment

/**
 * Uses the ColorTokens2 accent pair, with onAccentColor serving as the disabled fill.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true
) {
    ButtonContent(
        text = text,
        style = AppTypography.button,
        enabledColor = ColorTokens2.accentColor,
        disabledColor = ColorTokens2.onAccentColor,
        onClick = onClick,
        modifier = modifier,
        icon = icon,
        contentAlignment = contentAlignment,
        enabled = enabled
    )
}

/**
 * Shared renderer: one call produces the whole button, so layout changes here apply to all four
 * variants.
 */
@Composable
fun ButtonContent(
    text: String,
    style: TextStyle,
    enabledColor: Color,
    disabledColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true
) {

    // Only the fill color reacts to enabled; the text style stays the same in both states.
    val color = if (enabled) enabledColor else disabledColor
    val shape = RoundedCornerShape(8.dp)

    // Clipping before background and clickable keeps both the fill and the press ripple inside the
    // 8dp rounded corners; clickable with enabled false ignores taps while the disabled color
    // still shows.
    Row(
        modifier = modifier
            .height(56.dp)
            .clip(shape)
            .background(color, shape)
            .clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // With an icon, the leading group is 12 + 18 + 8 = 38dp wide before the text.
        if (icon != null) {

            Spacer(Modifier.width(12.dp))

            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )

            Spacer(Modifier.width(8.dp))

            when (contentAlignment) {
                // The text takes all remaining width through weight and is centered inside it, so
                // the row fills whatever width it is given; the 34dp spacer closes the row.
                ContentAlignment.Start -> {
                    Text(
                        text = text,
                        style = style,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(Modifier.width(34.dp))
                }
                // Content keeps its natural width, and Arrangement.Center centers the icon, text
                // and 12dp trailing spacer as one group.
                ContentAlignment.Center -> {
                    Text(
                        text = text,
                        style = style,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.width(12.dp))
                }
            }
        } else {
            // Without an icon, contentAlignment is ignored and only 24dp of padding on each side
            // surrounds the text.
            Text(
                text = text,
                style = style,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
        }
    }
}

/**
 * Like the other variants, it only fills the background; ButtonContent draws no border.
 */
@Composable
fun OutlinedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true
) {
    ButtonContent(
        text = text,
        style = AppTypography.button,
        enabledColor = ColorTokens3.primaryColor,
        disabledColor = ColorTokens3.onPrimaryColor,
        onClick = onClick,
        modifier = modifier,
        icon = icon,
        contentAlignment = contentAlignment,
        enabled = enabled
    )
}

/**
 * Uses the SecondaryColorTokens surface pair for the enabled and disabled fills.
 */
@Composable
fun FilledTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true
) {
    ButtonContent(
        text = text,
        style = AppTypography.button,
        enabledColor = SecondaryColorTokens.surfaceColor,
        disabledColor = SecondaryColorTokens.onSurfaceColor,
        onClick = onClick,
        modifier = modifier,
        icon = icon,
        contentAlignment = contentAlignment,
        enabled = enabled
    )
}

/**
 * The disabled state falls back to PrimaryColors.secondary as its fill.
 */
@Composable
fun TonalTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true
) {
    ButtonContent(
        text = text,
        style = AppTypography.button,
        enabledColor = PrimaryColors.primary,
        disabledColor = PrimaryColors.secondary,
        onClick = onClick,
        modifier = modifier,
        icon = icon,
        contentAlignment = contentAlignment,
        enabled = enabled
    )
}
