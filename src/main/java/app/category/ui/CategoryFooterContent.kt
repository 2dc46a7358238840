package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CategoryFooterContent(
    cartSize: Int,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onWishlistClick: () -> Unit,
    onCartClick: () -> Unit,
    modifier: Modifier
) {
    // Renders ActionSurface, passing the cart size, click handlers and modifier through
    // unchanged.
    ActionSurface(
        cartSize,
        onBackClick,
        onSearchClick,
        onWishlistClick,
        onCartClick,
        modifier
    )
}
