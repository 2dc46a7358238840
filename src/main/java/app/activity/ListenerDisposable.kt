package app.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController

/**
 * Removes [listener] from [navController] when the effect is disposed.
 */
internal class ListenerDisposable(
    private val navController: NavController,
    private val listener: NavController.OnDestinationChangedListener,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its key controller changes, so a stale listener
     * stops being notified.
     */
    override fun dispose() {
        navController.removeOnDestinationChangedListener(listener)
    }
}
