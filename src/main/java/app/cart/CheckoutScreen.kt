/*
 * Lays out the checkout screen as a title bar above five animated sections, each visible only
 * while state is the matching CheckoutResult subtype; the same state object is handed to whichever
 * section shows. The cart list inputs (list state, quantity, removal, price and label callbacks,
 * content slot and checkout launcher) go only to ShoppingCartContent, onBack serves the completed
 * and error views, and onPay the payment view.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.alrovex.client.R
import com.alrovex.client.base.ui.BarAction
import app.checkout.ShopCheckoutParams
import app.checkout.ShopCheckoutResult
import app.ui.TitleBar

@Composable
fun CheckoutScreen(
    modifier: Modifier,
    onClose: () -> Unit,
    state: CheckoutResult,
    navigator: ShoppingCartViewState,
    listState: a0.h_2,
    onQuantityChange: (Long, Int) -> Unit,
    onRemove: (Long) -> Unit,
    content: (@Composable (z.r_2, app.navigation3.Navigable) -> Unit) -> Unit,
    onPriceChange: (Long, Long) -> Unit,
    labelFormatter: (Int) -> String,
    launcher: d.j_2<ShopCheckoutParams, ShopCheckoutResult>,
    onBack: () -> Unit,
    onPay: () -> Unit,
) {
    Column(modifier = modifier) {
        TitleBar(
            title = stringResource(id = R.string.shopping_cart_title_label),
            close = onClose,
            singleBarAction = BarAction.CLOSE
        )
        // Only the section matching the current state is visible; the others animate out.
        AnimatedVisibility(visible = state is CheckoutResult.IdleState) {
            // Arguments are positional, so their order must match ShoppingCartContent's parameter
            // list.
            ShoppingCartContent(
                state,
                navigator,
                listState,
                onQuantityChange,
                onRemove,
                content,
                onPriceChange,
                labelFormatter,
                launcher
            )
        }
        AnimatedVisibility(visible = state is CheckoutResult.CheckoutCompletedState) {
            CheckoutCompletedContent(state, onBack)
        }
        AnimatedVisibility(visible = state is CheckoutResult.ErrorState) {
            CheckoutErrorContent(state, onBack)
        }
        AnimatedVisibility(visible = state is CheckoutResult.PaymentState) {
            PaymentContent(state, onPay)
        }
        AnimatedVisibility(visible = state is CheckoutResult.LoadingState) {
            // If state is none of these subtypes, only the title bar remains.
            LoadingContent(state)
        }
    }
}
