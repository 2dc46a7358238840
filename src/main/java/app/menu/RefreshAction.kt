/*
 * Asks the view model to load, passing the force flag through.
 */
package app.menu

import com.alrovex.client.menu.ui.menu.MenuViewModel

class RefreshAction(
    private val viewModel: MenuViewModel,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        viewModel.setLoading(force)
    }
}
