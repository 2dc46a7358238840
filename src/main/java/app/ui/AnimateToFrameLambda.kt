/*
 * Per-frame callback for an Animatable: it stores the animated value into one of two shared pixel
 * states, then reports both values, scaled into currentRange, through the callback held in
 * rangeState.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class AnimateToFrameLambda(
	private val reverse: Boolean,
	private val startState: androidx.compose.runtime.MutableState<Float>,
	private val endState: androidx.compose.runtime.MutableState<Float>,
	private val rangeState: androidx.compose.runtime.State<kotlin.Function1<kotlin.ranges.ClosedFloatingPointRange<Float>, Unit>>,
	private val minPx: Float,
	private val maxPx: Float,
	private val currentRange: kotlin.ranges.ClosedFloatingPointRange<Float>
) : kotlin.Function1<androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>, Unit> {
	
	override fun invoke(animatable: Animatable<Float, AnimationVector1D>) = run {
		(if (reverse) startState else endState).value = animatable.value
		rangeState.value(scale(minPx, maxPx, startState.value, currentRange.start, currentRange.endInclusive)..scale(minPx, maxPx, endState.value, currentRange.start, currentRange.endInclusive))
	}
}
