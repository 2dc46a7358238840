/*
 * Stores each emitted currency in the view model's UI state through an atomic update that leaves
 * all other fields unchanged.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.Currency

class StoreCurrencyCollector(private val viewModel: CategoryViewModel) : FlowCollector<Currency> {

    override suspend fun emit(value: Currency) {
        viewModel.uiStateFlow.update { current -> current.copy(currency = value) }
    }
}
