package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.content.ContentScope
import app.navigation3.LocalNavigator
import app.navigation3.Navigable
import app.navigation3.NavRoot
import app.navigation3.Route.ProductGalleryRoute
import app.navigation3.Route.ProductReviewsRoute
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.ShoppingCartRoute
import app.navigation3.Route.UserGalleryDetailsRoute
import app.product.ProductScreen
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
import productreviews.ProductReviewsScreen
import usergallery.UserGalleryDetailsScreen
import usergallery.UserGalleryScreen

/**
 * All four destinations are keyed by root, so the same product screens exist separately under
 * every root and navigation stays inside the current root.
 */
internal fun addCommerceDestinations(
    navGraphBuilder: NavGraphBuilder,
    root: NavRoot,
    navController: NavController,
    content: (@Composable (ContentScope, Navigable) -> Unit) -> Unit,
) {
    val productUrl = ProductRoute.buildUrl(root)
    navGraphBuilder.composable(productUrl, ProductScreenArguments.navArguments) {
        // Read during composition, because composition locals cannot be read from inside the
        // launched coroutine below.
        val navigator = LocalNavigator.current
        // Tied to this destination's composition, so a pending PDF navigation is cancelled if the
        // product screen leaves composition.
        val scope = rememberCoroutineScope()
        val viewModel = hiltViewModel<ProductViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        // All three view models use the same owner, so they share the product entry's lifetime.
        val bottomSheetViewModel = hiltViewModel<LoginBottomSheetViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        val legacyBottomSheetViewModel = hiltViewModel<LegacyBottomSheetViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        // The reviews and gallery paths are written by hand here and must keep matching the
        // patterns registered below, or navigate finds no destination.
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
                    ProductRoute.buildPathFromArgs(nav = root, navArgs = product),
                )
            },
            content = content,
            launchFullScreenPdf = { url ->
                scope.launch {
                    // navigateTo suspends, so it must run in a coroutine rather than directly in
                    // the callback.
                    navigator.navigateTo(url)
                }
            },
        )
    }
    // Target of navigateToProductReviews, which builds root.route/product/id/reviews.
    val reviewsUrl = ProductReviewsRoute.buildUrl(root)
    navGraphBuilder.composable(reviewsUrl, ProductReviewsScreenArguments.navArguments) {
        val viewModel = hiltViewModel<ProductReviewsViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        ProductReviewsScreen(
            viewModel = viewModel,
            popBackStack = { navController.popBackStack() },
        )
    }
    val galleryUrl = ProductGalleryRoute.buildUrl(root)
    // The argument names in UserGalleryScreenArguments must match the placeholders in galleryUrl.
    navGraphBuilder.composable(galleryUrl, UserGalleryScreenArguments.navArguments) {
        val viewModel = hiltViewModel<UserGalleryViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        UserGalleryScreen(
            viewModel = viewModel,
            popBackStack = { navController.popBackStack() },
            onAddToCartClick = {
                navController.navigate(ShoppingCartRoute.buildUrl(root))
            },
            navigateToUserGalleryDetails = { imageId, screenOrigin ->
                navController.navigate("${root.route}/product/gallery/$imageId/$screenOrigin")
            },
        )
    }
    // Target of navigateToUserGalleryDetails, which builds
    // root.route/product/gallery/imageId/screenOrigin.
    val galleryDetailsUrl = UserGalleryDetailsRoute.buildUrl(root)
    navGraphBuilder.composable(galleryDetailsUrl, UserGalleryDetailsScreenArguments.navArguments) {
        val viewModel = hiltViewModel<UserGalleryDetailsViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )

        UserGalleryDetailsScreen(
            viewModel = viewModel,
            popBackStack = { navController.popBackStack() },
            onAddToCartClick = {
                navController.navigate(ShoppingCartRoute.buildUrl(root))
            },
        )
    }
}
