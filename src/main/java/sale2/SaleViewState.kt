/*
 * Immutable snapshot of a sale screen: sale, points, cart count, wish results and load flags.
 */
package sale2

import sale.Sale
import wishlist.WishUpdateResult

data class SaleViewState(
    val isLoadingSale: Boolean = false,
    val isLoadingUserPoints: Boolean = false,
    val sale: Sale? = null,
    val userPoints: Int? = null,
    val shoppingCartItemsCount: Int? = null,
    val updateProductWishStates: Map<Long, WishUpdateResult> = emptyMap(),
) {
    /**
     * True while either load runs.
     */
    val isLoading = isLoadingSale || isLoadingUserPoints
}
