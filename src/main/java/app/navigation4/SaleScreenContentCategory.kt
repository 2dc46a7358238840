/*
 * Wires the category screen to navigation. The search, wishlist, cart and product routes are all
 * built for root and pushed on navController, so each of them opens inside the same root's graph,
 * and going up uses navigateUp.
 */
package app.navigation4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.category.ui.CategoryScreen
import app.navigation3.NavRoot
import app.navigation3.Navigable
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.ProductSearchRoute
import app.navigation3.Route.ShoppingCartRoute
import app.navigation3.Route.WishlistRoute
import com.alrovex.client.commerce.ui.category.CategoryViewModel

/**
 * Category destination; the view model reads the category ids from this entry's arguments and the
 * filter sheet is shown through displayBottomSheet.
 */
@Composable
fun SaleScreenContentCategory(
    navController: NavController,
    displayBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    root: NavRoot,
) {
    // displayBottomSheet is passed through unchanged as showBottomSheet. The caller decides how
    // the sheet content is hosted, and that content receives a Navigable when it is shown.
    CategoryScreen(
        viewModel = hiltViewModel<CategoryViewModel>(),
        navigateUp = { navController.navigateUp() },
        openSearch = { navController.navigate(ProductSearchRoute.buildUrl(root)) },
        openWishlist = { navController.navigate(WishlistRoute.buildUrl(root)) },
        openShoppingCart = { navController.navigate(ShoppingCartRoute.buildUrl(root)) },
        openProduct = { product ->
            navController.navigate(ProductRoute.buildPathFromArgs(root, product))
        },
        showBottomSheet = displayBottomSheet,
    )
}
