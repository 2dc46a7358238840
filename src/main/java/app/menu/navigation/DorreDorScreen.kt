/*
 * Builds the DorreDor menu screen: each entry action becomes a handler that pushes a route built
 * under the given root, except openPortfolio, which only shows a toast.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import app.dorredor.ui.DorreDorScreen as DorreDorScreenContent
import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel
import app.navigation3.NavRoot

class DorreDorScreen(
    val navigator: NavController,
    val route: NavRoot
) {

    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        // This handler only shows a short toast from the composition's Context; it is passed as
        // openPortfolio below.
        val toBaseChatScreen = ShowNotImplementedToast(context)
        val viewModel = hiltViewModel<DorreDorViewModel>()
        // Account settings go through NavigateToBase, which pushes AccountSettingsRoute; the other
        // five navigation targets map to the like-named routes.
        DorreDorScreenContent(
            viewModel = viewModel,
            openMyOrders = NavigateToMyOrders(navigator, route),
            openMyPoints = NavigateToMyPoints(navigator, route),
            openWishList = NavigateToWishlist(navigator, route),
            openPortfolio = toBaseChatScreen,
            openPersonalInformation = NavigateToPersonalInformation(navigator, route),
            openMyAddresses = NavigateToMyAddresses(navigator, route),
            openAccountSettings = NavigateToBase(navigator, route),
        )
    }
}
