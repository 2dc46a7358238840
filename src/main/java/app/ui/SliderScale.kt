package app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.snap

/**
 * Maps [x1] from the range [a1]..[b1] onto [a2]..[b2]; the slider pieces use it between track
 * pixels and values. A range of zero width maps to [a2].
 */
internal fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float): Float {
    val fraction = if (b1 - a1 == 0f) 0f else ((x1 - a1) / (b1 - a1)).coerceIn(0f, 1f)
    return a2 + (b2 - a2) * fraction
}

/** Maps [value] from [valueRange] onto [a]..[b] (a thumb's offset on the track). */
internal fun scaleToOffset(valueRange: ClosedFloatingPointRange<Float>, a: Float, b: Float, value: Float): Float =
    scale(valueRange.start, valueRange.endInclusive, value, a, b)

/** The range slider's thumb moves to its target at once when a gesture ends. */
internal val SnapAnimationSpec: AnimationSpec<Float> = snap()
