/*
 * Replays animatedValueUpdate with the arguments captured at construction and the composer it is
 * given.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class SliderValueUpdater(
    private val mapper: (Float) -> Float,
    private val range: ClosedFloatingPointRange<Float>,
    private val state: MutableState<Float>,
    private val value: Float,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, updateChanged: Int) {
        // The incoming flag is ignored; the saved change flags are reused with their lowest bit
        // set.
        animatedValueUpdate(
            mapper, range, state, value, composer, changed or 1
        )
    }
}
