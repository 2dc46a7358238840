package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class CartContentTransition(
    val state: CheckoutResult,
    val content: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke(targetState: Boolean) {
        // Content is composed only while the target state is visible and the result is a
        // FetchStateResult. Otherwise nothing is emitted.
        when {
            targetState && state is CheckoutResult.FetchStateResult -> {
                state.fetchState.showItemStatus(content)
            }

            else -> {
                // Do nothing.
            }
        }
    }
}
