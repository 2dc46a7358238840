package app.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant
import app.navigation3.Navigable

/**
 * Holds every state value and callback for the product screen, so the whole body can be passed
 * along as one composable lambda.
 */
class ProductScreenBinder(
    val state: ProductViewState,
    val navigator: a0.h_2,
    val viewModel: ca.m_2,
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onQuantityChange: (Long) -> Unit,
    val onVariantChange: (ProductVariant) -> Unit,
    val onWishlist: () -> Unit,
    val onShare: () -> Unit,
    val onReview: () -> Unit,
    val onImageSelected: (ProductDetails) -> Unit,
    val onThumbnailSelected: (ProductDetails) -> Unit,
    val onSizeGuide: () -> Unit,
    val onFavoriteToggle: (Long, Boolean) -> Unit,
    val onAction: (Product) -> Unit,
    val labelFor: (Int) -> String,
    val content: (@Composable z.r_2.(Navigable) -> Unit) -> Unit,
    val modifier: Modifier,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Some names differ from ProductDetailsBody's parameters: onQuantityChange maps to
        // onQuantityChanged, onVariantChange to onVariantSelected, and onSizeGuide to
        // onSizeGuideClick. Keep these pairings when renaming.
        ProductDetailsBody(
            viewState = state,
            navigator = navigator,
            viewModel = viewModel,
            onBack = onBack,
            onRetry = onRetry,
            onQuantityChanged = onQuantityChange,
            onVariantSelected = onVariantChange,
            onWishlist = onWishlist,
            onShare = onShare,
            onReview = onReview,
            onImageSelected = onImageSelected,
            onThumbnailSelected = onThumbnailSelected,
            onSizeGuideClick = onSizeGuide,
            onFavoriteToggle = onFavoriteToggle,
            onAction = onAction,
            labelFor = labelFor,
            content = content,
            modifier = modifier
        )
    }
}
