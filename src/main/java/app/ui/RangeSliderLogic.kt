/*
 * Reports a drag delta for a pressed range-slider thumb, then emits the press interaction on that
 * thumb's own interaction source.
 */
package app.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RangeSliderLogic(
  val startInteractionSource: MutableInteractionSource,
  val endInteractionSource: MutableInteractionSource,
  val rawOffsetStart: State<Float>,
  val rawOffsetEnd: State<Float>,
  val onDrag: (Boolean, Float) -> Unit
) {
  fun captureThumb(isStart: Boolean, offset: Float, interaction: Interaction, scope: CoroutineScope) {
    // The delta is the pressed offset minus the thumb's raw position, so a press at 120 with the
    // start thumb at 100 reports 20.
    onDrag.invoke(isStart, offset - if (isStart) rawOffsetStart.value else rawOffsetEnd.value)
    scope.launch {
      if (isStart) startInteractionSource.emit(interaction) else endInteractionSource.emit(interaction)
    }
  }
}
