/*
 * Callable that shows something by setting the held Boolean state to true.
 */
package app.pages

import androidx.compose.runtime.MutableState

internal class SetVisibleTrueAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
