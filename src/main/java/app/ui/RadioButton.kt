/*
 * Draws an animated radio option: a 56dp-high clickable row with a two-layer circle indicator and
 * a one-line label. The selected flag sets the targets for four animations: the inner dot size,
 * the dot color, the outer fill color and the border opacity. Each recomposition re-reads the
 * flag, so the animations retarget smoothly when it flips. When disabled, the whole row drops to
 * half opacity and clicks are ignored. The rounded border appears only when showBorder is set.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateSizeAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.SelectionColors

@Composable
fun radioButton(
    selected: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showBorder: Boolean = false,
    textStyle: TextStyle = AppTypography.option,
    selectedTextStyle: TextStyle = AppTypography.optionSelected
) {

    // Target edge length in dp for the inner dot. At 24 it matches the 24dp outer circle, so an
    // unselected option shows a full disk in the unselected dot color.
    val marginSize = if (selected) 8f else 24f

    // Fades the border in while selected
    val marginReveal = animateFloatAsState(if (selected) 1f else 0f)

    // Inner dot shrinks from 24 to 8 when selected
    val circlePath by animateSizeAsState(Size(marginSize, marginSize))

    val animatedSelectedColor by
    animateColorAsState(
        if (selected) SelectionColors.Radio.dotSelected else SelectionColors.Radio.dotUnselected
    )

    val animatedFillColor by
    animateColorAsState(
        if (selected) SelectionColors.Radio.fillSelected else SelectionColors.Radio.fillUnselected
    )

    // Modifier

    val idMod =
        if (showBorder)
            // The border's alpha follows marginReveal, so it fades from invisible to fully opaque
            // as the selection animation runs. Without showBorder the reveal value goes unused.
            Modifier
                .border(2.dp, SelectionColors.border.copy(alpha = marginReveal.value), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
        else Modifier

    val clipMod = if (showBorder) Modifier.clip(RoundedCornerShape(8.dp)) else Modifier

    // Clipping comes before clickable in this chain, so when the border is shown the press
    // indication stays inside the rounded corners.
    val containerModifier =
        modifier
            .height(56.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .then(idMod)
            .then(clipMod)
            .clickable(enabled = enabled, onClick = onClick)

    Box(modifier = containerModifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Outer circle
            Box(
                modifier =
                    Modifier
                        .shadow(1.dp, CircleShape)
                        .background(animatedFillColor, CircleShape)
                        .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // Inner dot
                Box(
                    modifier =
                        Modifier
                            .shadow(1.dp, CircleShape)
                            .background(animatedSelectedColor, CircleShape)
                            .size(circlePath.width.dp, circlePath.height.dp)
                )
            }

            Spacer(Modifier.width(16.dp))

            // Long labels are cut to one line with an ellipsis instead of wrapping inside the
            // fixed-height row. The text style switches at once while the indicator animates.
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (selected) selectedTextStyle else textStyle
            )
        }
    }
}
