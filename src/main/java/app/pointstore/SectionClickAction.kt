/*
 * Click handler that reports its fixed tab to onSelect each time it is invoked.
 */
package app.pointstore

import pointstore.StoreTab

internal class SectionClickAction(
    private val onSelect: (StoreTab) -> Unit,
    private val section: StoreTab
) : () -> Unit {
    override fun invoke() = onSelect(section)
}
