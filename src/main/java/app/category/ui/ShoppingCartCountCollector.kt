/*
 * Writes each emitted cart count into the view model's UI state; update applies the copy
 * atomically and keeps every other field.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ShoppingCartCountCollector(private val viewModel: CategoryViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel.uiStateFlow.update { current ->
            current.copy(shoppingCartItemsCount = value)
        }
    }
}
