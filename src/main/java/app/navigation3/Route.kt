/*
 * Defines the app's navigation destinations as singleton subclasses of a sealed route type. Each
 * carries a path pattern and a status bar color that defaults to white, and braces in the pattern
 * mark argument slots. Constructing a route adds it to a shared companion map keyed by its path.
 * Helpers join a navigation root's route with the pattern, or with concrete argument values, to
 * produce URLs.
 */
package app.navigation3

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3
import app.ui.ButtonTextColors
import data.model.Product
import ids.LongValue

sealed class Route(
    val path: String,
    val statusBarColor: Color = Color.White,
): Labeled {
    companion object {
        /**
         * Kotlin objects are created on first access, so the map holds only the routes that code
         * has touched so far. A later route with an equal path would replace the earlier entry.
         */
        val registry: MutableMap<String, Route> = mutableMapOf()
    }

    override val label: String
        get() = path

    init {
        registry[path] = this
    }

    /**
     * Uses the raw pattern, so placeholders stay in the result: with a root route of "shop",
     * SaleRoute gives "shop/sale/{saleId}".
     */
    fun buildUrl(root: NavRoot): String = "${root.route}/$path"

    object NewsfeedRoute: Route("newsfeed")

    // SHOP
    object ShopRoute: Route("shop")

    /**
     * Only this route and DorreDorRoute override the white status bar color.
     */
    object MenuRoute: Route("menu", ButtonTextColors.color)

    object ProductSearchRoute: Route("productSearch")

    object CategoryRoute: Route("category/{categoryId}?subcategoryId={subcategoryId}") {
        fun buildPath(
            root: NavRoot,
            categoryId: Long,
            subcategoryId: Long?
        ): String = "${root.route}/category/$categoryId?subcategoryId=${LongValue(subcategoryId)}"
    }

    object SaleRoute: Route("sale/{saleId}") {
        fun buildPath(
            root: NavRoot,
            saleId: Long
        ): String = "${root.route}/sale/$saleId"
    }

    object ProductRoute: Route("product/{productId}?variantId={variantId}") {
        fun buildPath(
            root: NavRoot,
            productId: Long,
            variantId: Long?
        ): String =
            "${root.route}/product/$productId?variantId=${LongValue(variantId)}"

        /**
         * The product's optionId fills the variantId query slot.
         */
        fun buildPathFromArgs(
            root: NavRoot,
            product: Product,
        ): String = buildPath(root, product.id, product.optionId)
    }

    object ProductReviewsRoute: Route("product/{productId}/reviews")

    object ProductGalleryRoute: Route("product/{productId}/{productName}/gallery")

    object UserGalleryRoute: Route("product/gallery/{productId}/{userGalleryItemId}")

    object ShoppingCartRoute: Route("shoppingCart")

    // MY ALROVEX
    object DorreDorRoute: Route("dorreDor", AppColors3.Placeholder.Value)

    object MyOrdersRoute: Route("myOrders")

    object OrderRoute: Route("order/{orderId}") {
        fun buildPath(
            root: NavRoot,
            orderId: Long
        ): String = "${root.route}/order/$orderId"
    }

    object WishlistRoute: Route("wishlist")

    object MyPointsRoute: Route("myPoints")

    object PointStoreRoute: Route("pointStore/{preselectedTabKey}") {
        fun buildPath(
            root: NavRoot,
            preselectedTabKey: Int,
        ): String = "${root.route}/pointStore/$preselectedTabKey"
    }

    // ACCOUNT
    object PersonalInformationRoute: Route("personalInformation")

    object MyAddressesRoute: Route("myAddresses")

    object AccountSettingsRoute: Route("accountSettings")

    object NotificationSettingsRoute: Route("accountSettings/notifications")

    object ChangePasswordRoute: Route("accountSettings/changePassword")

    object DeleteAccountRoute: Route("accountSettings/deleteAccount")

    object AccountDeletionConfirmationRoute: Route("accountSettings/accountDeletionConfirmation")

    object AddAddressRoute: Route("addAddress")
    object EditAddressRoute: Route("editAddress/{addressId}") {
        fun buildPath(
            root: NavRoot,
            addressId: Long
        ): String = "${root.route}/editAddress/$addressId"
    }
}
