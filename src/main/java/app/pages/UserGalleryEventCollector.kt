/*
 * Turns each gallery load result into a UI state update. A Loading result sets the loading flag,
 * and a Data result stores the page's items and clears the flag. An Error or NoNewData result only
 * clears the flag. Every branch writes through the view model's mutable state flow with copy, so
 * all other fields keep their current values.
 */
package app.pages

import app.gallery.UserGalleryItem
import app.model2.Page
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UserGalleryEventCollector(
    private val viewModel: UserGalleryViewModel
) : FlowCollector<StoreResult<Page<UserGalleryItem>>> {
    override suspend fun emit(value: StoreResult<Page<UserGalleryItem>>) {
        Timber.d("User gallery event: $value")

        when (value) {
            is StoreResult.Data ->
                viewModel.mutableUiState.update { state ->
                    state.copy(
                        userGalleryLoading = false,
                        userGalleryItems = value.data.data
                    )
                }
            is StoreResult.Error -> {
                Timber.e(
                    value.error,
                    "Error occurred while fetching user gallery for product id " +
                            viewModel.arguments.productId
                )
                // On error, any items already shown stay in the state; after logging with the
                // product id, only the loading flag is reset.
                viewModel.mutableUiState.update { state ->
                    state.copy(userGalleryLoading = false)
                }
            }
            is StoreResult.Loading ->
                viewModel.mutableUiState.update { state ->
                    state.copy(userGalleryLoading = true)
                }
            is StoreResult.NoNewData ->
                viewModel.mutableUiState.update { state ->
                    state.copy(userGalleryLoading = false)
                }
        }
    }
}
