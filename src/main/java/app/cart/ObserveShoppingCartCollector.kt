/*
 * Folds each shopping cart store event into the view model's UI state and logs the event at debug
 * level first. Data replaces the cart and ends loading. Loading sets isLoading. Errors go to
 * RefreshErrorHandler instead of writing the state.
 */
package app.cart

import app.cart2.ShoppingCart
import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObserveShoppingCartCollector(
    private val viewModel: ShoppingCartViewModel
) {
    suspend fun collect(event: StoreResult<ShoppingCart>) {
        Timber.d("Shopping cart event: $event")
        // Each update applies its copy atomically to the current state and re-runs the lambda if
        // another writer changed the state in the meantime. Loading leaves the previous cart in
        // place. NoNewData only ends loading and keeps both the cart and the error.
        when (event) {
            is StoreResult.Data -> viewModel.mutableUiState.update { state ->
                state.copy(
                    isLoading = false,
                    error = null,
                    cart = event.data,
                )
            }

            is StoreResult.Loading -> viewModel.mutableUiState.update { state ->
                state.copy(
                    isLoading = true,
                    error = null
                )
            }

            is StoreResult.NoNewData -> viewModel.mutableUiState.update { state ->
                state.copy(isLoading = false)
            }

            is StoreResult.Error -> {
                // Errors are handed to RefreshErrorHandler and do not write the state here.
                event.handleError {
                    // A new handler bound to this view model is created for each error event.
                    setHandler(RefreshErrorHandler(viewModel))
                }
            }
        }
    }
}
