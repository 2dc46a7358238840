/*
 * Holds fixed composable lambdas for the wishlist screen: a loading placeholder, the labels for
 * the two bottom-sheet actions, and a preview. The preview builds four sample cart items and
 * renders ErrorDialogs with them and no-op callbacks.
 */
package wishlist

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.sample.SampleDataFactory
import app.ui.AppTextStyles
import app.ui.showLoadingScreen
import com.alrovex.client.R
import domain.factory.CartItemFactory

object WishlistComposableSingletons {
    @JvmField
    val placeholderLambda: @Composable () -> Unit = { showLoadingScreen() }

    @JvmField
    val goToProductLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.wishlist_go_to_product),
            style = AppTextStyles.bottomSheetAction
        )
    }

    /**
     * Uses the remove-action text style, which is separate from the style used by the
     * go-to-product label.
     */
    @JvmField
    val removeFromWishlistLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.wishlist_remove_from_wishlist),
            style = AppTextStyles.bottomSheetRemoveAction
        )
    }

    /**
     * The fourth sample is copied with isAvailable = false, so the preview list includes an
     * unavailable product. Int::toString stands in for the string lookup.
     */
    @JvmField
    val previewLambda: @Composable () -> Unit = {
        val items = listOf(
            CartItemFactory.create(product = SampleDataFactory.createAccessoryProducts()[0]),
            CartItemFactory.create(product = SampleDataFactory.createAccessoryProducts()[1]),
            CartItemFactory.create(product = SampleDataFactory.createFeaturedProducts()[0]),
            CartItemFactory.create(
                product = SampleDataFactory.createFeaturedProducts()[1].copy(isAvailable = false)
            )
        )

        val uiState = WishlistViewState(
            wishList = items
        )

        ErrorDialogs(
            uiState,
            {},
            {},
            {},
            {},
            Int::toString,
            {},
            {},
            {},
            {}
        )
    }
}
