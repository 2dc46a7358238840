/*
 * Registers four composable destinations in a navigation graph, each keyed by a URL pattern built
 * from the given root: a product page, its reviews, its user gallery and the details of one
 * gallery item. Each destination gets its ViewModels from Hilt against the current
 * LocalViewModelStoreOwner. Each screen's callbacks call navigate or popBackStack on the shared
 * NavController. The product page opens reviews and the gallery by path strings, and the gallery
 * opens item details the same way.
 */
package app.navigation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation3.LocalNavigator
import app.navigation3.Navigable
import app.navigation3.NavRoot
import app.navigation3.Route.ProductGalleryRoute
import app.navigation3.Route.ProductReviewsRoute
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.ShoppingCartRoute
import app.navigation3.Route.UserGalleryRoute
import app.pages.UserGalleryDetailsScreen
import app.pages.UserGalleryRoute
import app.product.ProductScreen
import app.productreviews.ProductReviewsScreen
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.product.ProductScreenArguments
import com.alrovex.client.commerce.ui.product.ProductViewModel
import com.alrovex.client.commerce.ui.productreviews.ProductReviewsScreenArguments
import com.alrovex.client.commerce.ui.productreviews.ProductReviewsViewModel
import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsScreenArguments
import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel
import com.alrovex.client.commerce.ui.usergallery.UserGalleryScreenArguments
import com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel
import kotlinx.coroutines.launch

internal fun NavGraphBuilder.addCommerceDestinations(
    root: NavRoot,
    navController: NavController,
    content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    // The graph matches against the pattern from buildUrl. The navigate calls below pass concrete
    // paths, from buildPath or built by hand, and each must fit a registered pattern or
    // NavController.navigate throws.
    val productUrl = ProductRoute.buildUrl(root)
    composable(productUrl, ProductScreenArguments.navArguments) {
        val navigator = LocalNavigator.current
        val scope = rememberCoroutineScope()
        // Inside a composable destination the owner is normally the NavBackStackEntry, so these
        // ViewModels are scoped to this product entry. If no owner is provided, error() fails at
        // once with IllegalStateException, and the lookups below repeat that rule.
        val viewModel = hiltViewModel<ProductViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        val bottomSheetViewModel = hiltViewModel<LoginBottomSheetViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        val legacyBottomSheetViewModel = hiltViewModel<LegacyBottomSheetViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        // The reviews and gallery paths are built by hand, so they must keep matching the
        // ProductReviewsRoute and ProductGalleryRoute patterns registered in this function. For id
        // 42 and name shoes, the gallery path is root.route/product/42/shoes/gallery. The PDF
        // launcher runs in the scope from rememberCoroutineScope, so a pending handleDeepLink is
        // cancelled if this destination leaves the composition.
        ProductScreen(
            viewModel = viewModel,
            loginBottomSheetViewModel = bottomSheetViewModel,
            legacyBottomSheetViewModel = legacyBottomSheetViewModel,
            clearBackStack = { navController.popBackStack() },
            navigateToCart = {
                navController.navigate(ShoppingCartRoute.buildUrl(root))
            },
            navigateToProductReviews = { id ->
                navController.navigate("${root.route}/product/$id/reviews")
            },
            navigateToProductGallery = { id, name ->
                navController.navigate("${root.route}/product/$id/$name/gallery")
            },
            navigateToProductDetails = { product ->
                navController.navigate(
                    ProductRoute.buildPathFromArgs(root = root, product = product),
                )
            },
            content = content,
            launchFullScreenPdf = { url ->
                scope.launch {
                    // handleDeepLink suspends, so it must run in a coroutine rather than directly
                    // in the callback.
                    navigator.handleDeepLink(url)
                }
            },
        )
    }
    // Reviews need only a way back: navigateUp pops the top entry, which is the product page when
    // reviews were opened from it.
    val reviewsUrl = ProductReviewsRoute.buildUrl(root)
    composable(reviewsUrl, ProductReviewsScreenArguments.navArguments) {
        val viewModel = hiltViewModel<ProductReviewsViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        ProductReviewsScreen(
            viewModel = viewModel,
            navigateUp = { navController.popBackStack() },
        )
    }
    val galleryUrl = ProductGalleryRoute.buildUrl(root)
    // The gallery reads its arguments through UserGalleryScreenArguments. It opens item details
    // with a path such as root.route/product/gallery/7/3 for product 7 and item 3.
    composable(galleryUrl, UserGalleryScreenArguments.navArguments) {
        val viewModel = hiltViewModel<UserGalleryViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        UserGalleryRoute(
            viewModel = viewModel,
            navigateUp = { navController.popBackStack() },
            openShoppingCart = {
                navController.navigate(ShoppingCartRoute.buildUrl(root))
            },
            openUserGalleryDetails = { productId, itemId ->
                navController.navigate("${root.route}/product/gallery/$productId/$itemId")
            },
        )
    }
    // Target of openUserGalleryDetails, which builds
    // root.route/product/gallery/productId/itemId.
    val galleryDetailsUrl = UserGalleryRoute.buildUrl(root)
    // The details screen has the same two exits as the gallery: popping the top entry, or opening
    // the cart with ShoppingCartRoute.buildUrl.
    composable(galleryDetailsUrl, UserGalleryDetailsScreenArguments.navArguments) {
        val viewModel = hiltViewModel<UserGalleryDetailsViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        UserGalleryDetailsScreen(
            viewModel = viewModel,
            navigateUp = { navController.popBackStack() },
            openShoppingCart = {
                navController.navigate(ShoppingCartRoute.buildUrl(root))
            },
        )
    }
}
