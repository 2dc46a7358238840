/*
 * Holds every input one product item needs and, when invoked from a lazy list item, lays out a
 * column with a square image carousel on top and the product's main content below on a raised
 * surface. Inputs are stored as properties so the composable call takes only the item scope. The
 * scope and pagerState go only to the carousel, while the wish toggle callback reaches both the
 * carousel, paired with the product, and the content below. Nothing here keeps state of its own;
 * each recomposition reads the current property values.
 */
package app.product

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import data.model.ProductAction
import data.model.ProductDetails
import data.model.ProductVariant
import kotlinx.coroutines.CoroutineScope
import app.navigation3.ContentController

/**
 * Built once per item with all callbacks and the current state; to change what is shown, build a
 * new instance.
 */
class ProductItemContent(
    val scope: CoroutineScope,
    val pagerState: ca.m_2,
    val onBack: () -> Unit,
    val productDetails: ProductDetails,
    val layoutFlags: Int,
    val stateFlags: Int,
    val onWishToggle: (Long, Boolean) -> Unit,
    val state: ProductViewState,
    val onVariantSelected: (ProductVariant) -> Unit,
    val onGalleryClick: () -> Unit,
    val onAddToCart: () -> Unit,
    val onProductIdClick: (Long) -> Unit,
    val formatQuantity: (Int) -> String,
    val onRetry: () -> Unit,
    val onLogin: () -> Unit,
    val onShare: () -> Unit,
    val onPriceClick: (ProductAction) -> Unit,
    val gridSpan: Int,
    val content: (@Composable ColumnScope.(ContentController) -> Unit) -> Unit,
    val onGalleryImageClick: (ProductDetails) -> Unit,
    val onDetailsClick: (ProductDetails) -> Unit,
    val context: Context,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column {
            // The wishlist flag is read from productDetails at each composition, so the heart
            // reflects the details passed in, not a local toggle.
            ImageCarousel(
                scope = scope,
                pagerState = pagerState,
                onBack = onBack,
                productOnWishlist = productDetails.onWishlist,
                onProductSelectionAction = ProductSelectionAction(onWishToggle, productDetails),
                modifier = Modifier.fillMaxWidth().aspectRatio(1f)
            )
            // Elevation 8 dp draws a shadow that sets the content apart from the carousel above
            // it.
            Surface(elevation = 8.dp) {
                // Properties are forwarded unchanged, but the receiving parameter names differ
                // from the property names, so when changing a callback go by the argument it is
                // bound to here.
                ProductScreenContent(
                    product = productDetails,
                    state = state,
                    onItemClick = onVariantSelected,
                    onAddToCart = onGalleryClick,
                    onWishlistClick = onAddToCart,
                    onCountdownTick = onProductIdClick,
                    selectedIndex = layoutFlags,
                    labelFormatter = formatQuantity,
                    spacing = stateFlags,
                    onShareClick = onRetry,
                    onBuyNowClick = onLogin,
                    onReviewClick = onShare,
                    onOptionSelected = onPriceClick,
                    onFavoriteToggle = onWishToggle,
                    topPadding = gridSpan,
                    sectionContent = content,
                    onVariantSelected = onGalleryImageClick,
                    onRelatedClick = onDetailsClick,
                    context = context
                )
            }
        }
    }
}
