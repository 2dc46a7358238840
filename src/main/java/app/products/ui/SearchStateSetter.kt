/*
 * Callback that assigns each received string to the wrapped mutable state, recomposing its
 * readers.
 */
package app.products.ui

import androidx.compose.runtime.MutableState

class SearchStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
