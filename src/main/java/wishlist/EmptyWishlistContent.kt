/*
 * Shows the empty-wishlist message card with a heart icon and one button, which calls onClick.
 */
package wishlist

import androidx.compose.runtime.Composable
import app.dialog.MessageCardRes
import com.alrovex.client.R

@Composable
fun EmptyWishlistContent(
    onClick: () -> Unit
) {
    MessageCardRes(
        titleRes = R.string.wishlist_empty_title,
        messageRes = R.string.wishlist_empty_subtitle,
        iconRes = R.drawable.ic_heart,
        buttonTextRes = R.string.wishlist_lets_fill_basket,
        onButtonClick = onClick
    )
}
