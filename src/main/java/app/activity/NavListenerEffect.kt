/*
 * Serves as a DisposableEffect body that attaches a NavDestinationListener to the nav controller.
 * It returns a ListenerDisposable built from that same controller and listener.
 */
package app.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation3.NavRoot
import com.google.accompanist.systemuicontroller.SystemUiController

class NavListenerEffect(
    private val navController: NavController,
    private val animator: SystemUiController,
    private val routeState: MutableState<NavRoot>
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Each call creates a new listener bound to the given bar controller and route state.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = NavDestinationListener(
            animator = animator,
            navController = navController,
            routeState = routeState
        )
        navController.addOnDestinationChangedListener(listener)
        return ListenerDisposable(navController, listener)
    }
}
