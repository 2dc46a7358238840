/*
 * Deletes one cart item through the use case and records the outcome in the view model's per-item
 * state map. Success drops the item's entry, and failure logs the error and stores it as the
 * item's Failure, overwriting any earlier entry.
 */
package app.cart

import cart.DeleteItemFromShoppingCartUseCase
import app.either2.onFailure
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun ShoppingCartViewModel.deleteItemContinuation(itemId: Long) {
    Timber.d("Deleting item with id: $itemId")
    val result = deleteItemFromShoppingCart
        .deleteItem(DeleteItemFromShoppingCartUseCase.Input(itemId))
    result.onSuccess {
        // update reapplies the lambda if another writer changed the state in the meantime, so no
        // concurrent change is lost.
        mutableUiState.update { state ->
            state.copy(itemsStates = state.itemsStates - itemId)
        }
    }
    result.onFailure { error ->
        Timber.e(error, "Exception occurred during deleting item with id $itemId")
        mutableUiState.update { state ->
            state.copy(itemsStates = state.itemsStates + (itemId to CartState.Result.Failure(error)))
        }
    }
}
