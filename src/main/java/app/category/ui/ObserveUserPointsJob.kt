/*
 * Loads the user's points with a forced refresh and copies each new value into the category
 * screen's UI state for as long as the flow keeps emitting.
 */
package app.category.ui

import app.loadmode.LoadMode
import app.repository.StoreResult
import app.usecase.GetUserPointsUseCase
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ObserveUserPointsJob(private val viewModel: CategoryViewModel) {

    suspend fun run() {
        val points = viewModel.getUserPointsUseCase(GetUserPointsUseCase.Input(cacheRefreshMode = LoadMode.Refresh))
        // Non-data results are dropped; emissions 120, 120, 150 cause two updates.
        points
            .filterIsInstance<StoreResult.Data<Int>>()
            .map { it.data }
            .distinctUntilChanged()
            .collect { pts ->
                viewModel.uiStateFlow.update { it.copy(userPoints = pts) }
            }
    }
}
