/*
 * Snaps one thumb of a two-anchor range slider to its nearest step, animates it there and reports
 * the mapped value range on every frame. Instances serve as a (Boolean) -> Unit callback, where
 * the argument picks the start or end anchor.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StepSlider(
    private val anchorStart: MutableState<Float>,
    private val anchorEnd: MutableState<Float>,
    private val steps: List<Float>,
    trackStart: Float,
    private val trackLength: Float,
    private val onValueChangeFinished: (() -> Unit)?,
    private val scope: CoroutineScope,
    private val onValueChange: State<(ClosedFloatingPointRange<Float>) -> Unit>,
    private val currentRange: ClosedFloatingPointRange<Float>
) : Function1<Boolean, Unit> {
    override fun invoke(isStart: Boolean) {
        val currentAnchor = (if (isStart) anchorStart else anchorEnd).value
        // Steps are fractions of the track. With trackLength 300 and steps 0, 0.5 and 1, an anchor
        // at 140 is 10 from 150, so it snaps to 150. With no steps the anchor stays where it is
        // and only the finish callback runs.
        val nearestStep =
            steps
                .minByOrNull { Math.abs(lerp(0f, trackLength, it) - currentAnchor) }
                ?.let { lerp(0f, trackLength, it) } ?: currentAnchor
        if (currentAnchor == nearestStep) {
            onValueChangeFinished?.invoke()
        } else {
            scope
                .launch {
                    Animatable(currentAnchor).animateTo(nearestStep) {
                        (if (isStart) anchorStart else anchorEnd).value = value
                        // Both anchors are mapped back into the value range on each frame. For
                        // example, with range 0..10, an anchor at 150 on a 300 track gives 5.
                        onValueChange.value(
                            lerp(currentRange.start, currentRange.endInclusive, anchorStart.value / trackLength)..
                                lerp(currentRange.start, currentRange.endInclusive, anchorEnd.value / trackLength)
                        )
                    }
                    onValueChangeFinished?.invoke()
                }
        }
    }
}
