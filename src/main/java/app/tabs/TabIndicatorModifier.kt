/*
 * Places the tab indicator at the bottom-start of the full row width. It then offsets the
 * indicator horizontally and sizes it from a TabPosition. Left and width each animate with a 250
 * ms tween. composed gives each element that uses the modifier its own animation state.
 */
package app.tabs

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

// Moves and resizes the indicator with an animation to follow the selected tab
internal fun Modifier.tabIndicatorModifier(indicatorState: TabPosition): Modifier = composed {
    // If the selected tab changes mid-animation, animateDpAsState moves toward the new target from
    // its current value.
    val left by animateDpAsState(
        targetValue = indicatorState.left,
        animationSpec = tween(durationMillis = 250)
    )
    val width by animateDpAsState(
        targetValue = indicatorState.width,
        animationSpec = tween(durationMillis = 250)
    )
    // wrapContentSize(BottomStart) after fillMaxWidth lets the later width shrink the box and pins
    // it to the start edge. As a result, the x offset is measured from the row's left side.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = left, y = 0.dp)
        .width(
            width = width
        )
}
