/*
 * A destination callback that ignores every value it receives.
 */
package ui.richtext

import app.ui.Destination

object NoOpLinkClick : (Destination) -> Unit {
    override fun invoke(it: Destination) {
    }
}
