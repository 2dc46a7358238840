/*
 * Renders text in a clickable box that animates its size and shows either the full text or a
 * shortened prefix, followed by a styled read-more or read-less label. The caller owns the
 * expanded flag and toggles it through onClick, so this composable only reflects that flag.
 */
package app.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import androidx.compose.ui.res.stringResource

@Composable
internal fun expandableText(
  text: String,
  expanded: Boolean,
  maxLines: Int,
  textStyle: TextStyle,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {

  // Keeps the built annotated string between recompositions. It is rebuilt on each composition
  // where the text is long enough.
  val actionText = remember {
    mutableStateOf(AnnotatedString(""))
  }

  Box(
    modifier = modifier
      .animateContentSize()
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
      )
  ) {
    // maxLines is compared with the character count. Text no longer than maxLines characters skips
    // the action label and is drawn plainly in textStyle.
    if (text.length > maxLines) {
      actionText.value =
        buildAnnotatedString {
          withStyle(textStyle.toSpanStyle()) {
            if (expanded) {
              append( text )
              append( " " )
            } else {
              // When collapsed, a ten-character text with maxLines 4 becomes its first four
              // characters, then an ellipsis, a space and the read-more label.
              append( text.take( maxLines ) )
              append( '\u2026' )
              append( " " )
            }
          }
          withStyle(AppTypography.actionStyle.toSpanStyle()) {
            if (expanded) {
              append(
                stringResource(
                  R.string.expandable_text_action_read_less
                )
              )
            } else {
              append(
                stringResource(
                  R.string.expandable_text_action_read_more
                )
              )
            }
          }
        }

      Text(
        text = actionText.value,
        modifier = Modifier.padding(16.dp)
      )

    } else {
      Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        style = textStyle
      )
    }
  }
}
