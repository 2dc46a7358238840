/*
 * Restarts whichever loads have failed or not yet arrived, each in its own coroutine in the
 * caller's scope. It waits for all of them and then cancels the view model's retryHandle.
 */
package pointstore.ui

import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import points.RefreshPointsForMoneyAmountUseCase

/**
 * Re-initializes any resources which failed to load.
 */
internal class RetryClickHandler(
    private val viewModel: PointStoreViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Both checks read this one snapshot, so a state change during the retry does not alter
        // which jobs start.
        val state = viewModel.state.value

        // listOfNotNull drops the retries whose condition failed; if both are dropped, joinAll
        // returns at once.
        listOfNotNull<Job>(
            state.takeIf { it.moneyToPointsConversionError != null }?.let {
                scope.launch {
                    // Setting loading and clearing the error first makes showConversionLoading
                    // true, if no conversion is held, and hides the error view during the retry.
                    val updateState: (PointStoreViewState) -> PointStoreViewState = {
                        it.copy(
                            moneyToPointsConversionLoading = true,
                            moneyToPointsConversionError = null
                        )
                    }

                    viewModel.state.update(updateState)

                    viewModel.refreshPointsForMoneyAmountUseCase(
                        input = RefreshPointsForMoneyAmountUseCase.PointsInput(1)
                    )
                }
            },

            state.takeIf { it.shoppingCartItemsCount == null }?.let {
                scope.launch {
                    // A null cart count is the only trigger, so this also runs when no count has
                    // been received yet.
                    viewModel.refreshShoppingCartUseCase()
                }
            }
        ).joinAll()

        // Runs only after every launched job has completed, or immediately when none were
        // launched.
        viewModel.retryHandle?.cancel()
    }
}
