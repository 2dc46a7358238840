/*
 * Draws the shop top bar: a search button that takes the spare width, then a wishlist icon and a
 * cart button showing the item count. Each click goes straight to its callback, so the caller
 * decides what happens.
 */
package app.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.BarHeight
import app.ui.showSearchButton
import app.ui.components.CartIconButton
import com.alrovex.client.R

/**
 * Holds no state; the count and all click handlers come from the caller.
 */
@Composable
fun ShopTopBar(
    shoppingCartItemsCount: Int,
    onSearchClick: () -> Unit,
    onWishlistClick: () -> Unit,
    onShoppingCartClick: () -> Unit,
) {
    // Surface supplies the background and content colour behind the row.
    Surface {
        // Fixed height from BarHeight, with children centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BarHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Left and right spacers are both 12dp, keeping the edge padding even. 8dp separates
            // search from the wishlist and cart buttons.
            Spacer(modifier = Modifier.width(12.dp))
            showSearchButton(
                text = stringResource(R.string.shop_action_search),
                onClick = onSearchClick,
                modifier = Modifier.weight(1f),
            )
            Spacer(modifier = Modifier.width(8.dp))
            IconButton(onClick = onWishlistClick) {
                // With a null description, screen readers give this button no label.
                Icon(imageVector = Icons.Default.FavoriteBorder, contentDescription = null)
            }
            // The count is passed on unchecked, so zero or negative values reach CartIconButton as
            // given.
            CartIconButton(
                count = shoppingCartItemsCount,
                onClick = onShoppingCartClick,
            )

            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
