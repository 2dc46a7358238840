package app.cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.dialog.MessageCardRes
import com.alrovex.client.R

class EmptyCartContent(
    val state: CheckoutResult,
    val content: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke(shouldShow: Boolean) = when {
        // The empty-cart card appears only for the Loading result while visible. Its action calls
        // content. Both branches yield Unit, so the expression body stays valid.
        shouldShow && state is CheckoutResult.Loading -> {
            MessageCardRes(
                messageTitleRes = R.string.shopping_cart_empty_title_label,
                messageRes = R.string.shopping_cart_empty_message_label,
                imageRes = R.drawable.ico_cart_empty,
                actionLabelRes = R.string.shopping_cart_empty_action_fill_basket,
                onAction = content
            )
        }

        else -> {
            // Do nothing here.
        }
    }
}
