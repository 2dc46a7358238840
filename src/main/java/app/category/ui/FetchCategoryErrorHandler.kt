/*
 * Builds the callback run when a category fetch fails. It logs this result's error with the
 * category id, then clears categoryLoading and stores the given error in ui state.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel
import com.alrovex.client.domain.model.Error
import category.Category
import app.repository.StoreResult
import kotlinx.coroutines.flow.update
import timber.log.Timber

fun StoreResult<Category>.fetchCategoryErrorHandler(
    vm: CategoryViewModel
): (Error) -> Unit = { error ->
    Timber.e(
        (this as StoreResult.Error).error,
        "Error occurred while fetching category with id ${vm.arguments.categoryId}"
    )
    vm.uiState.update { state -> state.copy(categoryLoading = false, categoryError = error) }
}
