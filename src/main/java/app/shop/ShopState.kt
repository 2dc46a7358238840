package app.shop

import app.menu.model.Menu
import data.model.Product
import sale.Sale

/**
 * What the Shop screen is currently showing.
 *
 * `Loading` and `Ready` are mutually exclusive — you can't accidentally be
 * "loading" and "ready" at the same time.
 */
sealed class ShopState {
    /**
     * A single instance with no data.
     */
    object Loading : ShopState()

    /**
     * Points and both product lists are always non-null here. Only headerMenu may be absent.
     */
    data class Ready(
        val sales: List<Sale>,
        val popularProducts: List<Product>,
        val recommendedProducts: List<Product>,
        val userPoints: Int,
        val headerMenu: Menu?
    ) : ShopState()
}
