/*
 * Shows the empty-cart message card, with its title, message, icon and fill-basket button, inside
 * an animated-visibility scope.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.dialog.MessageCardRes
import com.alrovex.client.R

class EmptyCartContent(
    val state: ShoppingCartScreenState,
    val content: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke(shouldShow: Boolean) = when {
        // The card appears only when shouldShow is true and the state is Loading. In every other
        // case the when emits nothing. The card's button runs the supplied content callback.
        shouldShow && state is ShoppingCartScreenState.Loading -> {
            MessageCardRes(
                titleRes = R.string.shopping_cart_empty_title_label,
                messageRes = R.string.shopping_cart_empty_message_label,
                iconRes = R.drawable.ico_cart_empty,
                buttonTextRes = R.string.shopping_cart_empty_action_fill_basket,
                onButtonClick = content
            )
        }

        else -> {
            // Do nothing here.
        }
    }
}
