package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class CartContentTransition(
    val state: ShoppingCartScreenState,
    val content: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke(targetState: Boolean) {
        // Content is composed only while the target state is visible and the result is a
        // CheckoutResult. Otherwise nothing is emitted.
        when {
            targetState && state is ShoppingCartScreenState.CheckoutResult -> {
                ItemStatus(state.fetchState, content)
            }

            else -> {
                // Do nothing.
            }
        }
    }
}
