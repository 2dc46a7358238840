/*
 * Callback that, when invoked, passes the stored product to onProductSelected.
 */
package app.shop

import app.menu.model.MenuItem

internal class SelectProductAction(
    private val onProductSelected: (MenuItem) -> Unit,
    private val product: MenuItem
) : () -> Unit {
    override fun invoke() {
        onProductSelected(product)
    }
}
