/*
 * Callback that sets the wrapped Boolean state to false on every invoke.
 */
package app.product

import androidx.compose.runtime.MutableState

private class ClearFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
