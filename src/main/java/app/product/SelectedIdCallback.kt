/*
 * Passes onIdSelected the id of the stored state's selected variant, or null if none.
 */
package app.product

private class SelectedIdCallback(
    private val onIdSelected: (Long?) -> Unit,
    private val state: ProductViewState,
) : () -> Unit {
    override fun invoke() = onIdSelected(state.selectedVariant?.id)
}
