/*
 * Wishlist error screen whose retry button calls onClick.
 */
package wishlist

import androidx.compose.runtime.Composable
import app.error2.GenericErrorScreen

@Composable
fun WishlistActionContent(
    onClick: () -> Unit
) {
    GenericErrorScreen(
        onRetryClick = onClick
    )
}
