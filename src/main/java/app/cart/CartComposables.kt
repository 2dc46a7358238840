/*
 * Holds two composable lambdas that draw the cart's action labels as Text taken from string
 * resources.
 */
package app.cart

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.AppTypography
import com.alrovex.client.R

object CartComposables {

    val goToProductAction: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.shopping_cart_action_go_to_product),
            style = AppTypography.actionLabel,
        )
    }
    /**
     * The remove action uses the destructive text style, while the go-to-product action uses the
     * action-label style.
     */
    val removeItemAction: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.shopping_cart_action_remove_item),
            style = AppTypography.destructive
        )
    }

}
