/*
 * Draws a text field placeholder in the field's placeholder color and the subtitle1 style, with
 * the whole box faded by an alpha. The file-wide suppression lets it call the library's
 * Decoration, which is not otherwise visible here.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Decoration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

internal object ModifiedContent {

  // Placeholder faded by the given alpha
  @Composable
  fun ModifiedContent(
    modifier: Modifier,
    placeholderAlpha: Float,
    colors: TextFieldColors,
    enabled: Boolean,
    placeholder: @Composable () -> Unit
  ) = Box(
    modifier.alpha(placeholderAlpha)
  ) {
    Decoration(
      colors.placeholderColor(enabled).value,
      MaterialTheme.typography.subtitle1,
      content = placeholder
    )
  }
}
