/*
 * Renders the my-orders destination; order clicks push an order route and back pops the stack.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import app.myorders.MyOrdersScreen as MyOrdersScreenContent
import com.alrovex.client.menu.ui.myorders.MyOrdersViewModel
import app.navigation3.NavRoot

/**
 * The root comes before the NavController here, the reverse of the other screens, so positional
 * calls must match this order.
 */
class MyOrdersScreen(
    val route: NavRoot,
    val navigator: NavController
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<MyOrdersViewModel>()
        MyOrdersScreenContent(
            viewModel = viewModel,
            onOrderClick = NavigateToOrderOnClick(route, navigator),
            onBackClick = NavigateBackOnClick(navigator)
        )
    }
}
