/*
 * Callback that flips the wrapped Boolean state each time it is invoked.
 */
package app.products.ui

import androidx.compose.runtime.MutableState

class ToggleAction(private val checked: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        checked.value = !checked.value
    }
}
