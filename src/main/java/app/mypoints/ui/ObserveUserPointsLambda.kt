/*
 * Streams the user's point total into the view model's UI state, clearing the loading flag on each
 * new total.
 */
package app.mypoints.ui

import com.alrovex.client.menu.ui.mypoints.MyPointsViewModel
import app.loadmode.LoadMode
import app.repository.StoreResult
import app.usecase.GetUserPointsUseCase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ObserveUserPointsLambda(private val viewModel: MyPointsViewModel) {

    suspend operator fun invoke() {
        // Non-Data results are dropped and equal consecutive totals skipped, so 50, 50, 70 yields
        // two updates; collect suspends until the flow ends.
        viewModel.getUserPointsUseCase(GetUserPointsUseCase.Input(LoadMode.Refresh))
            .filterIsInstance<StoreResult.Data<Int>>()
            .map { it.data }
            .distinctUntilChanged()
            .collect { points ->
                viewModel.uiState.update { oldState -> oldState.copy(points = points, isLoading = false) }
            }
    }
}
