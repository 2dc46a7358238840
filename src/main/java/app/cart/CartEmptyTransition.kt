/*
 * Shows the loading screen inside an animated-visibility scope, but only when asked to show and
 * the state is Hidden.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.ui.showLoadingScreen

class CartEmptyTransition(
    val state: ShoppingCartScreenState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke(shouldShow: Boolean) {
        if (shouldShow && state is ShoppingCartScreenState.Hidden) {
            showLoadingScreen()
        }
    }
}
