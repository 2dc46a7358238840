package app.product

/**
 * An implementation of the (Long, Boolean) -> Unit function type that dispatches on the flag.
 *
 * - When the flag is true, [onSelect] is invoked with the id
 * - Otherwise, [onDeselect] is invoked with the id
 *
 * @property onSelect Callback to invoke when the flag is true
 * @property onDeselect Callback to invoke when the flag is false
 */
class SelectionChangeHandler(
    private val onSelect: (Long) -> Unit,
    private val onDeselect: (Long) -> Unit,
) : (Long, Boolean) -> Unit {
    override fun invoke(id: Long, isSelected: Boolean) {
        // Exactly one callback runs per call, always receiving the id unchanged; true selects,
        // false deselects.
        if (isSelected) {
            onSelect(id)
        } else {
            onDeselect(id)
        }
    }
}
