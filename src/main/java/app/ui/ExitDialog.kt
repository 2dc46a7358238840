/*
 * Shows a white, full-width panel with three stacked buttons for logout, exit and cancel, each
 * wired straight to its callback. Bottom padding below them can grow with the navigation bar.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsHeight

@Composable
fun ExitDialog(
	logout: () -> Unit,
	cancel: () -> Unit,
	exitBingo: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
) {
	// Only the top corners are rounded, leaving the bottom edge square.
	Surface(
		modifier = modifier.fillMaxWidth(),
		shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
		color = Color.White,
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(16.dp)
				.wrapContentHeight()
		) {
			// with(DialogButtons) brings its content members into scope for each button, and the
			// call order here is the on-screen order from top to bottom.
			Button(onClick = logout) { with(DialogButtons) { LOGOUT_CONTENT() } }
			Spacer(modifier = Modifier.height(16.dp))
			Button(onClick = exitBingo) { with(DialogButtons) { EXIT_CONTENT() } }
			Spacer(modifier = Modifier.height(16.dp))
			Button(onClick = cancel) { with(DialogButtons) { CANCEL_CONTENT() } }

			// Leave room below the buttons, including the navigation bar when enabled
			if (enabled)
				// The spacer is the navigation bar inset plus 32dp, for example 80dp over a 48dp
				// bar. enabled only picks this spacer and never disables the buttons.
				Spacer(modifier = Modifier.navigationBarsHeight(32.dp))
			else
				Spacer(modifier = Modifier.height(32.dp))
		}
	}
}
