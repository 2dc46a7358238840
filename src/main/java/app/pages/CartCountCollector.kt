/*
 * Copies each emitted cart item count into the view model's UI state, where the screen reads it
 * for the title bar's cart badge.
 */
package app.pages

import com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CartCountCollector(
    private val viewModel: UserGalleryViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.mutableUiState.update { state ->
            state.copy(shoppingCartItemsCount = value)
        }
    }
}
