/*
 * Sets the held Boolean state to false on every call, like ClearFlagAction.
 */
package app.product

import androidx.compose.runtime.MutableState

private class ResetFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
