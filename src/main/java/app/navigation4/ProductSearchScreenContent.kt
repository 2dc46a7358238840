/*
 * Wires the search screen to navigation. Each callback of ProductSearchScreen builds a route for
 * the same root and pushes it on navController, and going up uses navigateUp. Search, products,
 * sales and the cart therefore all open inside the graph of the root the search was reached from.
 */
package app.navigation4

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.CategoryRoute
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.SaleRoute
import app.navigation3.Route.ShoppingCartRoute
import app.productsearch.ui.ProductSearchScreen
import com.alrovex.client.commerce.ui.search.ProductSearchViewModel

/**
 * Search destination: a chosen category opens with its subcategory preselected, when one was
 * chosen.
 */
@Composable
fun ProductSearchScreenContent(
    navController: NavController,
    root: NavRoot,
) {
    // A category opens with subcategory?.id, so a choice without a subcategory passes null as the
    // subcategory id.
    ProductSearchScreen(
        viewModel = hiltViewModel<ProductSearchViewModel>(),
        navigateUp = { navController.navigateUp() },
        openProduct = { product ->
            navController.navigate(ProductRoute.buildPathFromArgs(root, product))
        },
        openCategory = { category, subcategory ->
            navController.navigate(CategoryRoute.buildPath(root, category.id, subcategory?.id))
        },
        openSale = { saleId -> navController.navigate(SaleRoute.buildPath(root, saleId)) },
        openShoppingCart = { navController.navigate(ShoppingCartRoute.buildUrl(root)) },
    )
}
