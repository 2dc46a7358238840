/*
 * Callable that hides something by setting the held Boolean state to false.
 */
package app.pages

import androidx.compose.runtime.MutableState

internal class ClearVisibleAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
