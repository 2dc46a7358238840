/*
 * Writes the mapped input into a float state when invoked, skipping changes too small to matter.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.math.abs

class AnimatedValueUpdater(
    private val range: ClosedFloatingPointRange<Float>,
    private val mapper: (Float) -> Float,
    private val input: Float,
    private val state: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        // For a range of 0f..100f the threshold is 0.1, so a change of 0.05 is dropped and a
        // change of 0.2 is written.
        val minStep = (range.endInclusive - range.start) / 1000f
        val newValue = mapper(input)
        if (abs(newValue - state.value) > minStep) {
            state.value = newValue
        }
    }
}
