/*
 * Forwards a page number to the view model's products use case and returns its result.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel

internal suspend fun parseNumberCoroutine(viewModel: CategoryViewModel, pageNumber: Int) =
    viewModel.productsUseCase.invoke(pageNumber)
