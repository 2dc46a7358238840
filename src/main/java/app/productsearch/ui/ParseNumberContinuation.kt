/*
 * Adds a module-internal suspending extension that passes a number straight to the view model's
 * parseNumberUseCase.
 */
package app.productsearch.ui

import com.alrovex.client.commerce.ui.search.ProductSearchViewModel

internal suspend fun ProductSearchViewModel.parseNumber(
    number: Int,
) = parseNumberUseCase(number)
