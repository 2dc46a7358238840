/*
 * Banner-item callback that ignores the given menu item and does nothing.
 */
package app.shop

import app.menu.model.MenuItem2

private object NoOpBannerAction : (MenuItem2) -> Unit {
    override fun invoke(menuItem: MenuItem2) {
        return Unit
    }
}
