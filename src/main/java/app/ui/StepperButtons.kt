/*
 * Renders a horizontal stepper: a minus button, a bordered box showing the count, and a plus
 * button, all in one Row. The center box takes its background, border color and text style from a
 * FetchState. While that state is Loading, both buttons ignore clicks. Each button draws its own
 * outline behind itself, leaving open the side that meets the center box, and clips its ripple and
 * icon to rounded outer corners. The stroke width and corner radius come from two shared top-level
 * Dp values.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.base.ui.FetchState

/**
 * Loading overrides both enabled flags, so a button is clickable only when its flag is true and
 * the state is not Loading. Both click callbacks are passed through unchanged. With the default
 * modifier the Row is 28 + 54 + 28 = 110dp of children plus 1dp padding on each side, so 112dp
 * wide.
 */
@Composable
fun drawCounter(
    count: Int,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    modifier: Modifier = Modifier,
    minusEnabled: Boolean = true,
    plusEnabled: Boolean = true,
    state: FetchState = FetchState.Idle,
) {
    // The padding sits inside the fixed 34dp height, which leaves the children 32dp to fill with
    // fillMaxHeight.
    Row(modifier = modifier.height(34.dp).padding(1.dp)) {
        val buttonColor = ColorPalette2.outline
        drawMinusButton(
            color = buttonColor,
            onClick = onMinusClick,
            modifier = Modifier.width(28.dp).fillMaxHeight(),
            enabled = minusEnabled && state != FetchState.Loading
        )

        val background = when (state) {
            FetchState.Loading -> AppColors2.loadingBackground
            FetchState.Error -> AppColors2.errorBackground
            FetchState.Idle -> AppColors2.background
        }
        // Border around the count, colored by the current state
        val drawBorder: DrawScope.() -> Unit = remember(state) {
            {
                val borderColor = when (state) {
                    FetchState.Loading -> ColorPalette2.loadingOutline
                    FetchState.Error -> ColorPalette2.errorOutline
                    FetchState.Idle -> ColorPalette2.outline
                }
                // With no size given, drawRect covers the whole box from the origin, so the stroke
                // traces the box bounds. The lambda is remembered per state, so it is rebuilt only
                // when the state changes.
                drawRect(
                    color = borderColor,
                    topLeft = Offset(0f, 0f),
                    style = Stroke(width = defaultWidth.toPx())
                )
            }
        }
        Box(
            modifier = Modifier
                .width(54.dp)
                .fillMaxHeight()
                .background(background)
                .drawBehind(drawBorder),
            contentAlignment = Alignment.Center
        ) {
            val countText = count.toString()

            Text(
                text = countText,
                style = when (state) {
                    // Only Error gets its own text style; Loading and Idle share idleStyle.
                    FetchState.Error -> CounterTextStyles.errorStyle
                    else -> CounterTextStyles.idleStyle
                }
            )
        }

        drawPlusButton(
            color = buttonColor,
            onClick = onPlusClick,
            modifier = Modifier.width(28.dp).fillMaxHeight(),
            enabled = plusEnabled && state != FetchState.Loading
        )
    }
}

/**
 * The buttons use defaultSize as the corner radius for both the clip shape and the corner path
 * effect, not as a button dimension. defaultWidth is the outline stroke width.
 */
val defaultSize     = 8.dp
val defaultWidth    = 1.dp

@Composable
fun drawPlusButton(
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = defaultWidth,
    height: Dp = defaultSize,
    enabled: Boolean = true,
) {
    // Outline with the left edge left open
    val drawOutline: DrawScope.() -> Unit = remember(color, width, height) {
        {
            // The path is left unclosed after the bottom edge. cornerPathEffect rounds the two
            // right-hand corners with the same radius that the clip uses for topEnd and bottomEnd.
            val path = Path()
            path.moveTo(0f, 0f)
            path.lineTo(size.width, 0f)
            path.lineTo(size.width, size.height)
            path.lineTo(0f, size.height)
            drawPath(
                path = path,
                color = color,
                style = Stroke(width = width.toPx(), pathEffect = PathEffect.cornerPathEffect(height.toPx()))
            )
        }
    }
    // drawBehind comes before clip in the chain, so the outline is not clipped. The clickable
    // ripple and the icon are clipped.
    Box(
        modifier = modifier
            .drawBehind(drawOutline)
            .clip(RoundedCornerShape(topEnd = height, bottomEnd = height))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription means accessibility services do not describe the icon.
        Image(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = null
        )
    }
}

@Composable
fun drawMinusButton(
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = defaultWidth,
    height: Dp = defaultSize,
    enabled: Boolean = true,
) {
    // Outline with the right edge left open
    val drawOutline: DrawScope.() -> Unit = remember(color, width, height) {
        {
            val path = Path()
            // This mirrors the plus path: it starts at the top-right, so the rounded corners fall
            // on the left side, matching topStart and bottomStart of the clip.
            path.moveTo(size.width, 0f)
            path.lineTo(0f, 0f)
            path.lineTo(0f, size.height)
            path.lineTo(size.width, size.height)
            drawPath(
                path = path,
                color = color,
                style = Stroke(width = width.toPx(), pathEffect = PathEffect.cornerPathEffect(height.toPx()))
            )
        }
    }
    Box(
        modifier = modifier
            .drawBehind(drawOutline)
            .clip(RoundedCornerShape(topStart = height, bottomStart = height))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Inside the 28dp-wide button, 9dp of padding on each side leaves 10dp for the minus icon.
        // The plus icon has no such padding.
        Image(
            painter = painterResource(R.drawable.ic_minus),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 9.dp)
        )
    }
}
