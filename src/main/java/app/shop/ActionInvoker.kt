/*
 * Binds a Sale to an action as a no-argument callable.
 */
package app.shop

import sale.Sale

class ActionInvoker(
    private val action: ((Sale) -> Unit),
    private val value: Sale,
) : () -> Unit {

    override fun invoke() {
        action(value)
    }
}
