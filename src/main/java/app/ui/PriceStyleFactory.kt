/*
 * Builds the color set for a price control from the current MaterialTheme. Callers can override
 * any color, and the others are derived from theme colors or from earlier parameters. It must run
 * inside a composition because its defaults read MaterialTheme.colors.
 */
package app.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object PriceStyleFactory {
    /**
     * Defaults resolve left to right, so later ones see overrides of earlier ones. Copy replaces
     * alpha rather than multiplying it: focusedColor is borderColor at alpha 0.12 instead of 0.32,
     * and disabledDividerColor ends up equal to focusedColor. containerColor blends onSurface at
     * disabled alpha over surface into one color.
     */
    @Composable
    fun createPriceTextStyle(
        textColor: Color = MaterialTheme.colors.primary,
        containerColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled).compositeOver(MaterialTheme.colors.surface),
        contentColor: Color = MaterialTheme.colors.primary,
        dividerColor: Color = contentColor.copy(alpha = 0.24f),
        borderColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
        focusedColor: Color = borderColor.copy(alpha = 0.12f),
        disabledTextColor: Color = contentColorFor(contentColor).copy(alpha = 0.54f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.54f),
        disabledBorderColor: Color = disabledTextColor.copy(alpha = 0.12f),
        disabledDividerColor: Color = focusedColor.copy(alpha = 0.12f),
    ): ButtonColors4 {
        // Every argument is passed through unchanged, matched by name.
        return ButtonColors2(
            textColor = textColor,
            containerColor = containerColor,
            contentColor = contentColor,
            dividerColor = dividerColor,
            borderColor = borderColor,
            focusedColor = focusedColor,
            disabledTextColor = disabledTextColor,
            disabledContentColor = disabledContentColor,
            disabledBorderColor = disabledBorderColor,
            disabledDividerColor = disabledDividerColor
        )
    }
}
