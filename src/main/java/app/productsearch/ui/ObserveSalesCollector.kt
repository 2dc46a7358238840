/*
 * Applies each sales result from the store to the view model's UI state, so the salesLoading flag
 * follows the stream: loading sets it, data and no-new-data clear it, and errors are passed to
 * handleError with a SalesErrorUpdater built from this result and view model.
 */
package app.productsearch.ui

import app.repository.StoreResult
import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import kotlinx.coroutines.flow.update
import app.error.handleError
import sale.Sale
import timber.log.Timber

/**
 * Handles sales events for ProductSearchViewModel.
 * Updates the sales shown in the UI state and reports errors.
 */
internal class ObserveSalesCollector(
    private val viewModel: ProductSearchViewModel
) {
    suspend fun invoke(sales: StoreResult<List<Sale>>) {
        Timber.d("Sales event: $sales")

        when (sales) {
            is StoreResult.Data -> {
                // Only sales flagged showInMobile are kept, and an empty filtered list still
                // replaces the sales shown before.
                val mobileSales = sales.data.filter { it.showInMobile }
                viewModel.uiState.update { it.copy(sales = mobileSales, salesLoading = false) }
            }
            is StoreResult.Error -> {
                sales.handleError {
                    setHandler(SalesErrorUpdater(sales, viewModel))
                }
            }
            is StoreResult.Loading -> {
                viewModel.uiState.update { it.copy(salesLoading = true) }
            }
            is StoreResult.NoNewData -> {
                viewModel.uiState.update { it.copy(salesLoading = false) }
            }
        }
    }
}
