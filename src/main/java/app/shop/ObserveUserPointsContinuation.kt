/*
 * Turns user-points StoreResult events into updates of the points fields of ShopViewModel's UI
 * state, case by case in the same way as the sales stream.
 */
package app.shop

import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Maps one points result onto userPointsLoading, userPoints and userPointsError, the same way
 * sales results are handled.
 */
private fun ShopViewModel.handleUserPointsEvent(event: StoreResult<Int>) {
    Timber.i("User points event: $event")
    // Each branch copies the current state, so fields outside the points ones are untouched;
    // NoNewData keeps the last userPoints value.
    when (event) {
        is StoreResult.Data -> {
            mutableUiState.update { state ->
                state.copy(
                    userPointsLoading = false,
                    userPoints = event.data
                )
            }
        }

        is StoreResult.Error -> {
            // The onError block logs the raw throwable first. It then stores the error passed to
            // onError and clears the loading flag, while the earlier points stay in place.
            event.handleError {
                onError { error ->
                    Timber.e(event.error, "Error occurred while fetching user points")
                    mutableUiState.update { state ->
                        state.copy(
                            userPointsLoading = false,
                            userPointsError = error
                        )
                    }
                }
            }
        }

        is StoreResult.Loading -> mutableUiState.update { state ->
            state.copy(
                userPointsLoading = true
            )
        }

        is StoreResult.NoNewData -> mutableUiState.update { state ->
            state.copy(
                userPointsLoading = false
            )
        }
    }
}
