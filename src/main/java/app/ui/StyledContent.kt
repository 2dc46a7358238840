/*
 * Draws a text field label whose style moves between subtitle1 and caption as progress changes.
 * Its color comes from the field colors. The file-wide suppression lets it call the library's
 * Decoration.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Decoration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.lerp

internal object StyledContent {

  // Label drawn with a text style interpolated between the two label styles by the given progress
  @Composable
  fun StyledContent(
    labelProgress: Float,
    colors: TextFieldColors,
    enabled: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    label: @Composable () -> Unit
  ) {
    // A progress of 0 gives subtitle1 and 1 gives caption. A progress of 0.5 sits halfway in
    // values such as font size.
    val labelTextStyle = lerp(
      MaterialTheme.typography.subtitle1,
      MaterialTheme.typography.caption,
      labelProgress
    )
    Decoration(
      colors.labelColor(enabled, isError, interactionSource).value,
      labelTextStyle,
      content = label
    )
  }

}
