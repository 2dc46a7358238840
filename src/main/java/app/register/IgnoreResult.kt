/*
 * Navigation callback that drops every Destination passed to it.
 */
package app.register

import app.ui.Destination

internal object IgnoreResult : (Destination) -> Unit {
    override fun invoke(event: Destination) {
    }
}
