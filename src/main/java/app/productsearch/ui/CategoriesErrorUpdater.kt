/*
 * Error callback for the categories stream. It logs the throwable carried by the captured
 * StoreResult.Error, not the Error argument, then stores that argument as categoryError and clears
 * categoriesLoading in the view model's UI state.
 */
package app.productsearch.ui

import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import app.repository.StoreResult
import timber.log.Timber

/**
 * Updates UI state when categories data fetch returns an error.
 */
internal class CategoriesErrorUpdater(
    private val result: StoreResult.Error,
    private val viewModel: ProductSearchViewModel
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        Timber.e(result.error, "Error occurred while fetching categories")
        viewModel.uiState.update { it.copy(categoriesLoading = false, categoryError = error) }
    }
}
