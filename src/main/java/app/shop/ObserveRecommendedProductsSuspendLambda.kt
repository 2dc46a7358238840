/*
 * Folds one recommended-products store event into the shop UI state. Data clears the loading flag
 * and replaces the list. Loading sets the flag. NoNewData only clears the flag, so the current
 * list stays shown. Error is passed to handleError with a RecommendedProductsErrorHandler.
 */
package app.shop

import app.repository.StoreResult
import app.error.handleError
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import data.model.Product
import kotlinx.coroutines.flow.update
import timber.log.Timber

private suspend fun observeRecommendedProducts(
    event: StoreResult<List<Product>>,
    viewModel: ShopViewModel,
) {
    Timber.d("Recommended products event: $event")
    when (event) {
        is StoreResult.Data -> {
            viewModel.mutableUiState.update {
                it.copy(recommendedProductsLoading = false, recommendedProducts = event.data)
            }
        }

        is StoreResult.Error -> {
            // The handler receives this same event, so it can log the store's original error
            // alongside the Error it is later given.
            event.handleError {
                setHandler(
                    RecommendedProductsErrorHandler(
                        result = event,
                        viewModel = viewModel,
                    ),
                )
            }
        }

        is StoreResult.Loading -> {
            viewModel.mutableUiState.update {
                it.copy(recommendedProductsLoading = true)
            }
        }

        is StoreResult.NoNewData -> {
            viewModel.mutableUiState.update {
                it.copy(recommendedProductsLoading = false)
            }
        }
    }
}
