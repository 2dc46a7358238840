package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel
import category.Category
import app.repository.StoreResult
import app.either2.ErrorHandler

/**
 * Builds the error handling block that reports a failed category fetch to the given [vm].
 */
fun StoreResult<Category>.fetchErrorHandler(vm: CategoryViewModel): ErrorHandler.() -> Unit =
    { onError(fetchCategoryErrorHandler(vm)) }
