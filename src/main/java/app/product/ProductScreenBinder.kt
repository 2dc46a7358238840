/*
 * Bundles the product screen's state and callbacks into an object that can be used as a composable
 * lambda. Invoking it renders ProductDetailsBody with every property forwarded unchanged. It adds
 * no state or logic of its own, so whoever builds the binder decides how each callback behaves.
 */
package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant
import app.navigation3.Navigable

/**
 * navigator is a ModalBottomSheetState and viewModel is a PagerState; they reach
 * ProductDetailsBody as sheetState and scope.
 */
class ProductScreenBinder(
    val state: ProductViewState,
    val navigator: ModalBottomSheetState,
    val viewModel: PagerState,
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
    val content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    val modifier: Modifier,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // ProductDetailsBody names its parameters after ProductScreenContent's callbacks, so most
        // names differ here; keep these pairings when renaming.
        ProductDetailsBody(
            uiState = state,
            sheetState = navigator,
            scope = viewModel,
            onBack = onBack,
            onRetry = onRetry,
            onAddToCart = onQuantityChange,
            onVariantSelected = onVariantChange,
            onLoginClick = onWishlist,
            onAddToWishlist = onShare,
            onCartClick = onReview,
            onIdSelected = onImageSelected,
            onCartUpdate = onThumbnailSelected,
            initLegacyAd = onSizeGuide,
            onSelectionChanged = onFavoriteToggle,
            onItemClick = onAction,
            intToString = labelFor,
            content = content,
            modifier = modifier
        )
    }
}
