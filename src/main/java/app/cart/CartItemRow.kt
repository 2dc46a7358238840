/*
 * Draws one shopping-cart item as a row that opens the item on tap, with a text column filling the
 * width left by three icon buttons. The two quantity buttons share one enabled flag taken from the
 * item's CartState, while the more button stays usable whatever that state is.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cart2.ShoppingCartItem
import app.ui.AppTypography
import com.alrovex.client.R
import data.model.ProductPrice

/**
 * One cart row: name and price, the quantity with its minus and plus buttons, and the more
 * button. The buttons are disabled while the item's update is pending.
 */
@Composable
fun CartItemRow(
    item: ShoppingCartItem,
    onClick: () -> Unit,
    onShowMoreClick: () -> Unit,
    state: CartState?,
    onQuantityMinusClick: () -> Unit,
    onQuantityPlusClick: () -> Unit,
    pointsFormatter: (Int) -> String,
) {
    // A null state counts as enabled; a state disables the buttons only when isSettled() returns
    // true.
    val enabled = state?.isSettled() != true
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the fixed-size buttons leave.
        Column(modifier = Modifier.weight(1f)) {
            Text(item.productName, style = AppTypography.productName)
            Text(item.shortDescription, style = AppTypography.productDescription)
            val price = item.price
            // Money shows the sale price when there is one, else the regular one, then the
            // currency symbol: sale 8 with regular 10 gives "8" and the symbol. Points go through
            // pointsFormatter with the regular amount.
            Text(
                text = when (price) {
                    is ProductPrice.Money -> "${price.sale ?: price.regular} ${price.currency.symbol}"
                    is ProductPrice.Points -> pointsFormatter(price.regular)
                },
                style = AppTypography.price,
            )
        }
        // Minus is also off at quantity 1, so this button never takes the count below one.
        IconButton(onClick = onQuantityMinusClick, enabled = enabled && item.quantity > 1) {
            Image(painterResource(R.drawable.ic_minus), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        Text(item.quantity.toString(), style = AppTypography.body)
        IconButton(onClick = onQuantityPlusClick, enabled = enabled) {
            Image(painterResource(R.drawable.ic_plus), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        IconButton(onClick = onShowMoreClick) {
            Image(painterResource(R.drawable.ic_three_dots_circle), contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
