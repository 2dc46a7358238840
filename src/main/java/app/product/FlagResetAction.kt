package app.product

import androidx.compose.runtime.MutableState

/**
 * An implementation of the () -> Unit function type that sets a [MutableState] flag to true when invoked.
 *
 * @property flagState The MutableState boolean flag to set.
 */
class FlagResetAction(
    private val flagState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only ever writes true; anything reading flagState in composition recomposes when it
        // changes.
        flagState.value = true
    }
}
