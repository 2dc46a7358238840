/*
 * Error callback for a failed recommended-products load. It logs the store's own error, then stops
 * the loading indicator and stores the Error passed in.
 */
package app.shop

import app.repository.StoreResult
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import com.alrovex.client.domain.model.Error
import data.model.Product
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class RecommendedProductsErrorHandler(
    private val result: StoreResult<List<Product>>,
    private val viewModel: ShopViewModel,
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        // The cast requires result to be a StoreResult.Error; any other result throws
        // ClassCastException.
        Timber.e((result as StoreResult.Error).error, "Error occurred while fetching recommended products")
        viewModel.mutableUiState.update {
            it.copy(recommendedProductsLoading = false, recommendedProductsError = error)
        }
    }
}
