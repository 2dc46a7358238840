/*
 * Packs a view model and a destination into a no-argument callback that forwards the destination
 * to onLinkClick when invoked.
 */
package pointstore.ui

import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import app.ui.Destination

/**
 * Text link click action lambda class
 */
class TextLinkClickAction(
    private val viewModel: PointStoreViewModel,
    private val textLink: Destination
) : () -> Unit {
    override fun invoke() {
        viewModel.onLinkClick(textLink)
    }
}
