/*
 * Reports a selected variant to the callback first. Then, only if the variant has an image, it
 * launches a coroutine in scope that runs ScrollToFirstPage on the pager state.
 */
package app.product

import data.model.ProductVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.PagerState
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
class VariantSelectHandler(
    val onVariantSelected: (ProductVariant) -> Unit,
    val scope: CoroutineScope,
    val viewModel: PagerState
) : (ProductVariant) -> Unit {

    override operator fun invoke(variant: ProductVariant) {
        onVariantSelected(variant)

        if (variant.image != null) {
            scope.launch { ScrollToFirstPage(viewModel) }
        }
    }
}
