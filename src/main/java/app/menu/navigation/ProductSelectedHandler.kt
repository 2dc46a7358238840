/*
 * Turns a selected product into a ProductRoute path under the root, built from the product itself,
 * and pushes it onto the back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController
import data.model.Product
import app.navigation3.NavRoot
import app.navigation3.Route

class ProductSelectedHandler(
    val navigator: NavController,
    val route: NavRoot,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        navigator.navigate(Route.ProductRoute.buildPathFromArgs(route, product))
    }
}
