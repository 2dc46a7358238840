/*
 * Turns each money-to-points StoreResult event into one update of the view model's shared state,
 * keeping the loading flag, error and conversion consistent. Each branch builds a copy function
 * and applies it with MutableStateFlow.update. Because update may rerun that function when writes
 * race, the functions only copy state and have no side effects. The Loading branch sets the flag,
 * and every other branch clears it.
 */
package pointstore.ui

import app.error.handleError
import app.points.MoneyToPointsConversion
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Handles updates for money-to-points conversion events.
 */
internal class PointsConversionCollector(
    private val viewModel: PointStoreViewModel
) {

    suspend operator fun invoke(event: StoreResult<MoneyToPointsConversion>) {
        Timber.d("Points conversion event: $event")

        when (event) {
            is StoreResult.Error -> {
                // State changes only inside the onError callback that handleError invokes; the
                // event itself is never stored.
                event.handleError {
                    onError { error ->
                        val updateState: (PointStoreViewState) -> PointStoreViewState = {
                            it.copy(
                                moneyToPointsConversionLoading = false,
                                moneyToPointsConversionError = error
                            )
                        }

                        viewModel.state.update(updateState)
                    }
                }
            }

            is StoreResult.Data -> {
                // Data leaves any earlier error in place; showConversionError still turns false
                // because it requires a null conversion.
                val updateState: (PointStoreViewState) -> PointStoreViewState = {
                    it.copy(
                        moneyToPointsConversionLoading = false,
                        moneyToPointsConversion = event.data
                    )
                }

                viewModel.state.update(updateState)
            }

            is StoreResult.Loading -> {
                // Only the flag changes here, so an existing conversion and error stay in state
                // during the reload.
                val updateState: (PointStoreViewState) -> PointStoreViewState = {
                    it.copy(
                        moneyToPointsConversionLoading = true
                    )
                }

                viewModel.state.update(updateState)
            }

            is StoreResult.NoNewData -> {
                // Ends loading without touching the stored conversion or error.
                val updateState: (PointStoreViewState) -> PointStoreViewState = {
                    it.copy(
                        moneyToPointsConversionLoading = false
                    )
                }

                viewModel.state.update(updateState)
            }
        }
    }
}
