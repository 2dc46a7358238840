/*
 * Click handler for one menu row: it closes the dropdown first, then reports its item to the
 * selection callback.
 */
package app.ui

import androidx.compose.runtime.MutableState

class DismissSelectAction<T>(
    private val onSelect: (T) -> Unit,
    private val item: T,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.setExpanded(false)
        onSelect(item)
    }
}
