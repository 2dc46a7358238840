/*
 * Registers the wishlist destination and wires its screen callbacks to small function objects from
 * this package. Back pops the top entry, and opening a product navigates to that product's path
 * with an optional option id. The fill-the-basket action pops back to the shop.
 */
package app.navigation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation3.Navigable
import app.navigation3.NavRoot
import app.navigation3.Route.WishlistRoute
import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import wishlist.WishlistScreen

internal fun NavGraphBuilder.addWishlistDestination(
    root: NavRoot,
    navController: NavController,
    content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    composable(WishlistRoute.buildUrl(root)) {
        val viewModel = hiltViewModel<WishlistViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        // A new BuildRouteWithOptionalId is made on each product click, and a null optionId is
        // handed to buildPath as is. The caller's content function is passed on unchanged as
        // showBottomSheet.
        WishlistScreen(
            viewModel = viewModel,
            onBackClick = PopBackStackFromDetails(navController),
            openProduct = { product ->
                BuildRouteWithOptionalId(root, navController).invoke(product.id, product.optionId)
            },
            letsFillTheBasketClick = NavigateToRoute(navController, root),
            showBottomSheet = content,
        )
    }
}
