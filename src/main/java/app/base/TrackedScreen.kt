package app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import timber.log.Timber

/**
 * Logs when the screen enters and leaves composition and runs [action] once on entry.
 */
@Composable
fun TrackedScreen(name: String, action: () -> Unit) {
	// The Unit key runs this once per entry into composition, not on recomposition.
	DisposableEffect(Unit) {
		Timber.i("Opened $name screen")
		action()
		onDispose {
			Timber.i("Exit $name screen")
		}
	}
}
