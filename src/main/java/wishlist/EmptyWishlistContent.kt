package wishlist

import androidx.compose.runtime.Composable
import app.dialog.MessageCardRes
import com.alrovex.client.R

/**
 * The empty card's button runs onClick unchanged; the caller picks the target.
 */
@Composable
fun EmptyWishlistContent(
    onClick: () -> Unit
) {
    MessageCardRes(
        titleId = R.string.wishlist_empty_title,
        subtitle = R.string.wishlist_empty_subtitle,
        icon = R.drawable.ic_heart,
        buttonTitle = R.string.wishlist_lets_fill_basket,
        onButtonClick = onClick
    )
}
