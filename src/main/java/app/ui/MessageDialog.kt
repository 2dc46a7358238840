/*
 * Shows a modal dialog with a progress spinner beside a message. Back presses and taps outside are
 * both turned off, so the dialog stays on screen for as long as the caller keeps composing
 * showMessage.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

@Composable
fun showMessage(message: String, onDismiss: () -> Unit = {}) {
    // onDismiss is handed to Dialog, but with both dismiss options disabled, the back key and
    // outside taps do not trigger it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        // Padding comes before background, so the outer 16dp stays transparent and only the inner
        // area is painted as the white rounded card.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // The 240dp minimum width stops short messages from producing a narrow card, while
            // longer text can still widen it.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .widthIn(min = 240.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // No progress value is given, so the indicator spins indefinitely.
                CircularProgressIndicator(
                    color = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.width(16.dp))

                Text(message)
            }
        }
    }

}
