/*
 * Retries only the loads whose error is set in ProductSearchViewModel's UI state, launching the
 * sales and category reloads as parallel jobs in the given scope and suspending until every
 * launched job finishes.
 */
package app.productsearch.ui

import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun ProductSearchViewModel.onRetryClick(coroutineScope: CoroutineScope) {
    // State is read once up front, so the errors cleared inside the jobs don't affect which
    // retries are chosen.
    val state = uiState.value
    val jobs = mutableListOf<Job>()
    if (state.salesError != null) {
        jobs += coroutineScope.launch {
            uiState.update {
                it.copy(salesLoading = true, salesError = null)
            }
            getSessionCodeUseCase.load()
        }
    }
    if (state.categoryError != null) {
        jobs += coroutineScope.launch {
            uiState.update {
                it.copy(categoriesLoading = true, categoryError = null)
            }
            getCategoriesUseCase.categoryRepository.refreshCategories()
        }
    }
    // With no errors the list is empty and this returns at once.
    jobs.joinAll()

}
