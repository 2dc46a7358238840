package app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import dq.a_2

/**
 * Logs when the screen enters and leaves composition and runs [action] once on entry.
 */
@Composable
fun TrackedScreen(name: String, action: () -> Unit) {
	// The Unit key runs this once per entry into composition, not on recomposition.
	DisposableEffect(Unit) {
		a_2.c.g("Opened $name screen")
		action()
		onDispose {
			a_2.c.g("Exit $name screen")
		}
	}
}
