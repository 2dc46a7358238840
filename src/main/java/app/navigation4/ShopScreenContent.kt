/*
 * Wires the shop home to navigation. Search, wishlist, cart, sale, product and category routes are
 * built for root and pushed on navController. A menu item that points to a web link is opened
 * through the app's navigator instead of the graph.
 */
package app.navigation4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.menu.model.MenuItemTarget
import app.navigation3.LocalNavigator
import app.navigation3.NavRoot
import app.navigation3.Route.CategoryRoute
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.ProductSearchRoute
import app.navigation3.Route.SaleRoute
import app.navigation3.Route.ShoppingCartRoute
import app.navigation3.Route.WishlistRoute
import app.shop.ShopScreen
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.launch

/**
 * Shop home destination: every link opens its route inside the given root's graph.
 */
@Composable
fun ShopScreenContent(
    navController: NavController,
    root: NavRoot,
) {
    // The navigator is read from LocalNavigator during composition, because a CompositionLocal
    // can't be read inside the click callbacks that use it.
    val navigator = LocalNavigator.current
    // Link clicks run openWebPage in this scope, which is cancelled when this composable leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // The when covers the Category and Link targets. A category menu item opens with a null
    // subcategory id, and a link opens its url with the item's title.
    ShopScreen(
        viewModel = hiltViewModel<ShopViewModel>(),
        openSearch = { navController.navigate(ProductSearchRoute.buildUrl(root)) },
        openWishlist = { navController.navigate(WishlistRoute.buildUrl(root)) },
        openShoppingCart = { navController.navigate(ShoppingCartRoute.buildUrl(root)) },
        openMenuItem = { item ->
            when (val target = item.target) {
                is MenuItemTarget.Category ->
                    navController.navigate(CategoryRoute.buildPath(root, target.id, null))
                is MenuItemTarget.Link ->
                    scope.launch { navigator.openWebPage(target.url, item.title) }
            }
        },
        openSale = { saleId -> navController.navigate(SaleRoute.buildPath(root, saleId)) },
        openProduct = { product ->
            navController.navigate(ProductRoute.buildPathFromArgs(root, product))
        },
    )
}
