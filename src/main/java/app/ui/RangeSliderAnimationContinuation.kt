/*
 * Animates one slider value from currentValue to targetValue, passing each frame to
 * AnimateToFrameLambda, then calls onGestureEnd.
 */
package app.ui

import androidx.compose.animation.core.Animatable

private suspend fun RangeSliderAnimationContinuation(
	currentValue: kotlin.Float,
	targetValue: kotlin.Float,
	onGestureEnd: (() -> kotlin.Unit)?,
	reverse: kotlin.Boolean,
	startState: androidx.compose.runtime.MutableState<kotlin.Float>,
	endState: androidx.compose.runtime.MutableState<kotlin.Float>,
	rangeState: androidx.compose.runtime.State<kotlin.Function1<kotlin.ranges.ClosedFloatingPointRange<kotlin.Float>, kotlin.Unit>>,
	minPx: kotlin.Float,
	maxPx: kotlin.Float,
	currentRange: kotlin.ranges.ClosedFloatingPointRange<kotlin.Float>
) = run {
	val animatable = Animatable(currentValue)
	val target = targetValue
	val onFrame = AnimateToFrameLambda(reverse, startState, endState, rangeState, minPx, maxPx, currentRange)
	// animateTo starts at zero velocity and suspends until it is done, so onGestureEnd runs only
	// after the last frame. A cancellation throws and skips it.
	animatable.animateTo(target, SnapAnimationSpec, 0f, onFrame)
	onGestureEnd?.invoke()
}
