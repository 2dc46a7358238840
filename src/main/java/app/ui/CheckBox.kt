/*
 * Draws a labelled check box whose colors and check mark animate between the unchecked and checked
 * states. The caller owns the checked flag: tapping the row or the box only calls onClick, so
 * nothing changes until the caller flips checked. Three animated values derived from checked drive
 * the box fill, the border and the mark's scale, and the label switches style on the same flag.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

@Composable
fun showCheckBox(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = AppTextStyles.checkBox,
    checkedTextStyle: TextStyle = textStyle,
) {
    // Runs from 0 to 1 as checked turns true and is used as the mark's scale, so when unchecked
    // the mark shrinks to nothing while the box stays drawn.
    val checkProgress by animateFloatAsState(if (checked) 1f else 0f)
    val thumbColor by animateColorAsState(if (checked) ProgressColors.trackColor else ProgressColors.thumbColor)
    val boxColor by animateColorAsState(if (checked) ThemeColors.surfaceColor else ThemeColors.contentColor)

    // The whole row is clickable with no indication, so tapping the label also calls onClick but
    // shows no row-wide feedback.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick,
            )
            // Dim the whole row while disabled
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // The box has its own clickable with an unbounded 24 dp ripple, so tapping the box shows
        // feedback only around it.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(thumbColor, RoundedCornerShape(6.dp))
                .border(1.dp, boxColor, RoundedCornerShape(6.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 24.dp),
                    enabled = enabled,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_check_mark),
                contentDescription = null,
                modifier = Modifier.scale(checkProgress),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // checkedTextStyle defaults to textStyle, so the label changes look only when a caller
        // passes a distinct checked style.
        Text(
            text = text,
            style = if (checked) checkedTextStyle else textStyle,
        )
    }
}
