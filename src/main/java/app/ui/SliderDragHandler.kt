/*
 * Applies a drag to one thumb of a two-thumb range slider whose positions are held in pixels, and
 * reports the new range in value units. Each call clamps the moved thumb between 0 and trackWidth
 * so the thumbs cannot pass each other. It then maps both positions through scale into valueRange.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Moves the dragged thumb within its bounds and reports the thumbs' positions
 * scaled into [valueRange].
 */
class SliderDragHandler(
    private val startValue: MutableState<Float>,
    private val endValue: MutableState<Float>,
    private val trackWidth: Float,
    private val onValueChange: State<(ClosedFloatingPointRange<Float>) -> Unit>,
    private val valueRange: ClosedFloatingPointRange<Float>,
) : (Boolean, Float) -> Unit {
    override fun invoke(isStart: Boolean, dragAmount: Float) {
        // The start thumb is bounded by 0 and the end thumb. For example, with start 40 and end
        // 100, a drag of +80 gives 100.
        if (isStart) {
            startValue.value = (startValue.value + dragAmount)
                .coerceIn(0f, endValue.value)
        } else {
            endValue.value = (endValue.value + dragAmount)
                .coerceIn(startValue.value, trackWidth)
        }
        // Reading onValueChange.value on each call picks up the latest callback.
        onValueChange.value(
            scale(
                0f,
                trackWidth,
                startValue.value,
                valueRange.start,
                valueRange.endInclusive
            ).let {
                it..scale(
                    0f,
                    trackWidth,
                    endValue.value,
                    valueRange.start,
                    valueRange.endInclusive
                )
            }
        )
    }
}
