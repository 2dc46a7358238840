/*
 * Folds one popular-products store event into the shop UI state. Data clears the loading flag and
 * replaces the list. Loading sets the flag. NoNewData only clears the flag and keeps the current
 * list. Error is passed to handleError with a PopularProductsErrorHandler.
 */
package app.shop

import app.repository.StoreResult
import app.error.handleError
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import data.model.Product
import kotlinx.coroutines.flow.update
import timber.log.Timber

private suspend fun observePopularProducts(
    event: StoreResult<List<Product>>,
    viewModel: ShopViewModel,
) {
    Timber.d("Popular products event: $event")
    when (event) {
        is StoreResult.Data -> {
            viewModel.mutableUiState.update {
                it.copy(popularProductsLoading = false, popularProducts = event.data)
            }
        }

        is StoreResult.Error -> {
            // The handler receives this same event, so it can log the store's original error.
            event.handleError {
                setHandler(
                    PopularProductsErrorHandler(
                        result = event,
                        viewModel = viewModel,
                    ),
                )
            }
        }

        is StoreResult.Loading -> {
            viewModel.mutableUiState.update {
                it.copy(popularProductsLoading = true)
            }
        }

        is StoreResult.NoNewData -> {
            viewModel.mutableUiState.update {
                it.copy(popularProductsLoading = false)
            }
        }
    }
}
