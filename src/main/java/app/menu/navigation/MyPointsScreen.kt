package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.mypoints.ui.PointsList
import app.navigation3.NavRoot
import app.navigation3.Route
import com.alrovex.client.menu.ui.mypoints.MyPointsViewModel
import pointstore.StoreTab

/**
 * My points: the balance and the rewards list. An order reward opens that order, and the footer
 * opens the point store on its "how to earn" or products tab, all under the same root.
 */
@Composable
internal fun MyPointsScreen(navController: NavController, root: NavRoot) {
    val viewModel = hiltViewModel<MyPointsViewModel>()
    val state by viewModel.uiState.collectAsState()
    PointsList(
        points = state.points,
        pointsFormatter = viewModel::parseNumber,
        // No rewards are known while items is null, so the list shows only the summary and footer.
        items = state.items.orEmpty(),
        openOrderDetails = { orderId -> navController.navigate(Route.OrderRoute.buildPath(root, orderId)) },
        seeHowToEarnMorePoints = {
            navController.navigate(Route.PointStoreRoute.buildPath(root, StoreTab.HowToEarnPoints.tabKey))
        },
        goToThePointStore = {
            navController.navigate(Route.PointStoreRoute.buildPath(root, StoreTab.PointStore.tabKey))
        },
    )
}
