package app.shop

import com.alrovex.client.domain.model.Error
import app.menu.model.Menu
import data.model.Product
import sale.Sale
import wishlist.WishUpdateResult

/**
 * All the state Compose needs to render the Shop screen.
 *
 * Raw data (sales, products) is kept nullable so that "not yet loaded"
 * can be told apart from "loaded but empty".
 */
data class ShopViewState(
    val salesLoading: Boolean = false,
    val salesError: Error? = null,
    val sales: List<Sale>? = null,

    val popularProductsLoading: Boolean = false,
    val popularProductsError: Error? = null,
    val popularProducts: List<Product>? = null,

    val recommendedProductsLoading: Boolean = false,
    val recommendedProductsError: Error? = null,
    val recommendedProducts: List<Product>? = null,

    val userPointsLoading: Boolean = false,
    val userPointsError: Error? = null,
    val userPoints: Int? = null,

    val headerMenu: Menu? = null,
    val shoppingCartItemsCount: Int? = null,
    val refreshingData: Boolean = false,

    // Per-product wishlist update states, keyed by id.
    val updateProductWishStates: Map<Long, WishUpdateResult> = emptyMap()
) {
    /**
     * Ready once popular products, recommended products and user points
     * are all loaded; loading otherwise.
     */
    val state: ShopState = if (
        popularProducts != null && recommendedProducts != null && userPoints != null
    ) {
        // Sales are not required for Ready. A missing sales list becomes empty, so a failed sales
        // load alone does not hold back content. headerMenu may still be null.
        ShopState.Ready(
            sales = sales ?: emptyList(),
            popularProducts = popularProducts,
            recommendedProducts = recommendedProducts,
            userPoints = userPoints,
            headerMenu = headerMenu
        )
    } else {
        // Loading whenever any of the three required values is null, even if nothing is in flight
        // and errors are set.
        ShopState.Loading
    }

    /**
     * True if any source is loading, even while state is Ready. refreshingData is not counted.
     */
    val loading: Boolean = salesLoading ||
            popularProductsLoading ||
            recommendedProductsLoading ||
            userPointsLoading

    /**
     * With all defaults nothing is loading, ready or failed, so loadingOnly, errorOnly and
     * hasContentWithError are all false.
     */
    val ready: Boolean = state is ShopState.Ready

    /** Loading, with no content ready yet. */
    val loadingOnly: Boolean = loading && !ready

    /** Not loading, no content ready, and at least one error. */
    val errorOnly: Boolean = !loading && !ready && (
            salesError != null || popularProductsError != null ||
                    recommendedProductsError != null || userPointsError != null
            )

    /** Content ready and not loading, but with at least one error. */
    val hasContentWithError: Boolean = ready && !loading && (
            salesError != null || popularProductsError != null ||
                    recommendedProductsError != null || userPointsError != null
            )
}
