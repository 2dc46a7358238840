package app.navigation2

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.ProductRoute

internal class BuildRouteWithOptionalId(
    private val route: NavRoot,
    private val navController: NavController,
) : (Long, Long?) -> Unit {
    override fun invoke(
        productId: Long,
        optionId: Long?,
    ) {
        // A null optionId is passed on unchanged as variantId, and buildPath handles it.
        val route = ProductRoute.buildPath(root = route, productId = productId, variantId = optionId)
        navController.navigate(route)
    }
}
