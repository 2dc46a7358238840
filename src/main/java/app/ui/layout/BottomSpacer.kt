package app.ui.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Blank space of the given height closing a scrolling column.
 */
@Composable
fun BottomSpacer(modifier: Modifier, height: Dp) {
    Spacer(modifier = modifier.height(height))
}
