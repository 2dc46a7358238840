/*
 * Adds the shopping cart destination to one root's navigation graph. The cart's route is built
 * from root, and each callback the cart receives navigates with the same navController and root.
 * Going back, opening a product and filling the basket therefore stay inside that graph.
 */
package app.navigation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.cart.ShoppingCartScreen
import app.navigation3.NavRoot
import app.navigation3.Navigable
import app.navigation3.Route.ShoppingCartRoute
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel

/**
 * Registers the shopping cart under root, so the cart opened from any product screen stays in
 * that root's stack.
 */
internal fun NavGraphBuilder.addExtraDestinations(
    root: NavRoot,
    navController: NavController,
    content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    composable(ShoppingCartRoute.buildUrl(root)) {
        // The view model is scoped to the current LocalViewModelStoreOwner, which inside a
        // composable destination is its back stack entry. With no owner, the call throws with this
        // message instead of creating a view model.
        val viewModel = hiltViewModel<ShoppingCartViewModel>(
            LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        // Opening a product ignores the callback's first argument and passes productId with null
        // as the second value.
        ShoppingCartScreen(
            viewModel = viewModel,
            navigateUp = PopBackStackFromDetails(navController),
            fillTheBasketClick = ResolveRouteNavigation(navController, root),
            openProduct = { _, productId ->
                BuildRouteWithOptionalId(root, navController).invoke(productId, null)
            },
            showBottomSheet = content,
        )
    }
}
