/*
 * A destination callback whose invocation does nothing with its argument.
 */
package ui.richtext

import app.ui.Destination

object NoOpTextClick : (Destination) -> Unit {
    override fun invoke(it: Destination) {
    }
}
