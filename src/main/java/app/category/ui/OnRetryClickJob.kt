/*
 * Retries the failed parts of the category screen from one state snapshot, with one child
 * coroutine per failed part, and suspends until every retry ends. Each nested class does one retry
 * and clears its error before calling its repository.
 */
package app.category.ui

import app.category.RefreshFiltersForCategoryUseCase
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class OnRetryClickJob(
    private val viewModel: CategoryViewModel,
) {
    // Retries only the parts of the screen that failed, in parallel.
    suspend fun run() {
        // Read once, so state changes during the retries don't change which retries run.
        val state = viewModel.uiStateFlow.value
        // coroutineScope waits for all children; if one throws, the others are cancelled and the
        // error is rethrown.
        coroutineScope {
            val jobs = buildList {
                if (state.categoryError != null) {
                    add(launch { RetryCategoryLoad(viewModel).run() })
                }
                if (state.categoryFiltersError != null) {
                    add(launch { RetryPointsSave(viewModel).run() })
                }
                // A null cart count is treated as a failure here, so it is retried even though it
                // has no error field.
                if (state.shoppingCartItemsCount == null) {
                    add(launch { RetryCartRefresh(viewModel).run() })
                }
            }
            jobs.joinAll()
        }
    }

    class RetryCategoryLoad(private val viewModel: CategoryViewModel) {
        suspend fun run() {
            viewModel.uiStateFlow.update {
                it.copy(categoryLoading = true, categoryError = null)
            }
            viewModel.preferencesStore.categoryRepository
                .refreshCategory(viewModel.arguments.categoryId)
        }
    }

    class RetryPointsSave(private val viewModel: CategoryViewModel) {
        suspend fun run() {
            val products = viewModel.productsQueryFlow.value
            // Built from the current query: the keys stay, and each selected value list is
            // converted with the view model's toFilterOptions.
            val input = RefreshFiltersForCategoryUseCase.Input(
                categoryId = products.categoryId,
                filters = products.selectedFilters.mapValues { (_, values) ->
                    with(viewModel) { values.toFilterOptions() }
                },
            )
            viewModel.uiStateFlow.update { it.copy(categoryFiltersError = null) }
            viewModel.configRepository.refresh(
                input = input,
            )
        }
    }

    class RetryCartRefresh(private val viewModel: CategoryViewModel) {
        suspend fun run() {
            viewModel.localeProvider()
        }
    }
}
