/*
 * Folds each filter result from the store into the view model's uiState. Data replaces the
 * filters. An error is logged and stored as categoryFiltersError. Any other result leaves the
 * state untouched.
 */
package app.category.ui

import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import com.alrovex.client.domain.model.product.filter.ProductsFilters
import kotlinx.coroutines.flow.update
import timber.log.Timber

class FilterEventCollector(private val viewModel: CategoryViewModel) {

    suspend operator fun invoke(event: StoreResult<ProductsFilters>) {
        Timber.d("Category filters event: $event")
        when (event) {
            is StoreResult.Data ->
                viewModel.uiState.update {
                    // update retries the copy until its compare-and-set succeeds, so concurrent
                    // writers to uiState don't lose each other's changes.
                    it.copy(filters = event.data)
                }

            is StoreResult.Error -> {
                event.handleError {
                    setHandler { error ->
                        Timber.e(error, "Failed to fetch filters for category")
                        viewModel.uiState.update {
                            it.copy(
                                categoryFiltersError = error,
                            )
                        }
                    }
                }
            }

            else -> Unit
        }
    }
}
