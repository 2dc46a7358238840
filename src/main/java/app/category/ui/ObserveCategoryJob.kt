/*
 * Loads the category named in the view model's arguments in cache load mode and writes each
 * emitted result into uiState. Data sets the category and works out the subcategory selection. An
 * error clears the category and records categoryError. Loading raises categoryLoading, and
 * no-new-data lowers it again. invoke suspends while the use case flow keeps emitting, so it
 * belongs in a coroutine that lives with the screen.
 */
package app.category.ui

import app.category.GetCategoryProductsUseCase
import app.error.handleError
import app.loadmode.LoadMode
import app.repository.StoreResult
import category.Category
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ObserveCategoryJob(private val viewModel: CategoryViewModel) {

    suspend operator fun invoke() {
        val input = GetCategoryProductsUseCase.Input(viewModel.arguments.categoryId, LoadMode.Cache)
        viewModel.categoryUseCase.getProducts(input).collect(Collector(viewModel))
    }

    /**
     * Holds the view model only to reach uiState and arguments. Every branch writes state through
     * update, so a write is never lost to a concurrent one.
     */
    private class Collector(private val viewModel: CategoryViewModel) :
        FlowCollector<StoreResult<Category>> {
        override suspend fun emit(value: StoreResult<Category>) {
            // Example: there is no selection yet, arguments.subcategoryId is 7 and the subcategory
            // ids are [3, 7, 9]. The subcategory with id 7 is selected at index 1. A later
            // emission keeps that selection, even when its list now orders or omits id 7
            // differently.
            when (value) {
                is StoreResult.Data -> viewModel.uiState.update { state ->
                    // Keeps the current selection, otherwise picks the subcategory from the arguments
                    val selectedSubcategory = state.selectedSubcategory ?: value.data.subcategories.find { it.categoryId == viewModel.arguments.subcategoryId }
                    // indexOfFirst gives -1 when no subcategory matches the selected subcategory; with
                    // no selection at all, the previous index is kept.
                    state.copy(
                        categoryLoading = false,
                        category = value.data,
                        selectedSubcategory = selectedSubcategory,
                        selectedSubcategoryIndex = if (selectedSubcategory != null) value.data.subcategories.indexOfFirst { it.categoryId == selectedSubcategory.categoryId } else state.selectedSubcategoryIndex,
                    )
                }

                is StoreResult.Error -> {
                    // On error the category is set to null, so a category loaded earlier is
                    // discarded, and categoryLoading is cleared alongside it.
                    value.handleError {
                        setHandler { error ->
                            viewModel.uiState.update { categoryViewState ->
                                categoryViewState.copy(
                                    category = null,
                                    categoryError = error,
                                    categoryLoading = false,
                                )
                            }
                        }
                    }
                }

                is StoreResult.Loading -> viewModel.uiState.update { state ->
                    state.copy(
                        categoryLoading = true,
                    )
                }

                is StoreResult.NoNewData -> viewModel.uiState.update { state ->
                    state.copy(
                        categoryLoading = false,
                    )
                }
            }
        }
    }
}
