/*
 * A second banner-item callback that ignores its menu item entirely.
 */
package app.shop

import app.menu.model.MenuItem2

private object NoOpBannerActionB : (MenuItem2) -> Unit {
    override fun invoke(menuItem: MenuItem2) {
        return Unit
    }
}
