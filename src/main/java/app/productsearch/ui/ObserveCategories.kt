/*
 * Folds one StoreResult from the categories stream into the view model's UI state and logs each
 * event at debug level.
 */
package app.productsearch.ui

import category.Category
import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import app.error.handleError
import kotlinx.coroutines.flow.update
import app.repository.StoreResult
import timber.log.Timber

internal suspend fun ObserveCategories(
    viewModel: ProductSearchViewModel,
    event: StoreResult<List<Category>>
) {
    Timber.d("Categories event: $event")
    when (event) {
        is StoreResult.Data -> viewModel.uiState.update {
            it.copy(
                categories = event.data,
                categoriesLoading = false,
            )
        }

        is StoreResult.Error -> event.handleError {
            onError(CategoriesErrorUpdater(event, viewModel))
        }

        is StoreResult.Loading -> viewModel.uiState.update { it.copy(categoriesLoading = true) }
        is StoreResult.NoNewData -> viewModel.uiState.update {
            it.copy(categoriesLoading = false)
        }
    }
}
