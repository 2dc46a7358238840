/*
 * Wires the sale screen to navigation. The product and cart routes are built for root, so both
 * open inside the graph of the root the sale was reached from, and going up uses navigateUp.
 */
package app.navigation4

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.ProductRoute
import app.navigation3.Route.ShoppingCartRoute
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import sale2.SaleScreen

/**
 * Sale destination; the view model reads the sale id from this entry's arguments.
 */
@Composable
fun SaleScreenContent(
    navController: NavController,
    root: NavRoot,
) {
    // hiltViewModel scopes the view model to this destination's back stack entry.
    SaleScreen(
        viewModel = hiltViewModel<SaleViewModel>(),
        navigateUp = { navController.navigateUp() },
        openProduct = { product ->
            navController.navigate(ProductRoute.buildPathFromArgs(root, product))
        },
        openShoppingCart = { navController.navigate(ShoppingCartRoute.buildUrl(root)) },
    )
}
