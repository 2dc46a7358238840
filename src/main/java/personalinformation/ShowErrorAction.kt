/*
 * Launches a coroutine in the given scope to show the generic error dialog, so the caller returns
 * immediately.
 */
package personalinformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation3.NavigationController

internal class ShowErrorAction(
    val scope: CoroutineScope,
    val stateWrapper: NavigationController,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            showErrorCoroutine(stateWrapper)
        }
    }
}
