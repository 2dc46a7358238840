/*
 * Writes a new shopping cart item count into the view model's UI state and keeps every other
 * field.
 */
package app.pages

import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel
import kotlinx.coroutines.flow.update

internal class ObserveShoppingCartCount(
    private val model: UserGalleryDetailsViewModel,
) {
    suspend operator fun invoke(count: Int) {
        // update recomputes the copy if the state changes while the copy is being made.
        model.mutableUiState.update { currentState ->
            currentState.copy(
                shoppingCartItemsCount = count,
            )
        }
    }
}
