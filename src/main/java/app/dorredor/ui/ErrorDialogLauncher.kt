/*
 * A plain () -> Unit callback that, on each invocation, launches ErrorDialogCoroutine in the given
 * scope without blocking the caller.
 */
package app.dorredor.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation3.NavigationController

class ErrorDialogLauncher(
    val scope: CoroutineScope,
    val dialogState: NavigationController
): () -> Unit {
    override fun invoke() {
        scope.launch {
            ErrorDialogCoroutine(dialogState)
        }
    }
}
