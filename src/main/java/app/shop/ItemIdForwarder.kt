/*
 * Turns a sale click into an id click by passing sale.id on.
 */
package app.shop

import sale.Sale

private class ItemIdForwarder(
    private val onIdClick: (Long) -> Unit,
) : (Sale) -> Unit {
    override fun invoke(sale: Sale) {
        onIdClick(sale.id)
    }
}
