/*
 * Clears the shared filter state to null, then calls onDismiss, all as one reusable click lambda.
 */
package app.filter.ui

import androidx.compose.runtime.MutableState
import app.model.ProductFilter

private class ClearFilterAction(
    val state: MutableState<ProductFilter?>,
    val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.value = null
        onDismiss()
    }
}
