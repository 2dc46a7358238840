/*
 * Turns each StoreResult from the gallery item flow into a change to the view model's UI state.
 * Loading sets the loading flag, Data clears the flag and stores the item, and Error or NoNewData
 * only clear the flag. Every event is logged at debug level before it is handled.
 */
package app.pages

import app.gallery.UserGalleryItem
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class UserGalleryDetailsEventCollector(
    private val model: UserGalleryDetailsViewModel,
) : FlowCollector<StoreResult<UserGalleryItem>> {
    override suspend fun emit(value: StoreResult<UserGalleryItem>) {
        Timber.d("User gallery details event: $value")
        when (value) {
            is StoreResult.Loading ->
                model.mutableUiState.update { current ->
                    current.copy(isLoading = true)
                }

            is StoreResult.Data ->
                model.mutableUiState.update { current ->
                    current.copy(
                        isLoading = false,
                        userGalleryItem = value.data,
                    )
                }

            is StoreResult.Error -> {
                // Read only for the log message, so that a failure can be matched to the requested
                // item.
                val userGalleryItemId = model.arguments.userGalleryItemId
                Timber.e(
                    value.error,
                    "Error occurred while fetching user gallery details with id $userGalleryItemId",
                )
                // Any item shown before the error stays in the state; only the loading flag is
                // turned off.
                model.mutableUiState.update { current ->
                    current.copy(
                        isLoading = false,
                    )
                }
            }

            is StoreResult.NoNewData ->
                model.mutableUiState.update { current ->
                    current.copy(isLoading = false)
                }
        }
    }
}
