package com.alrovex.client.menu.ui.mypoints

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mypoints.ui.MyPointsViewState
import points.UserPointsHandler
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase

class MyPointsViewModel(
    private val pointsRepository: UserPointsHandler,
    private val getUserPointsUseCase: GetUserPointsUseCase,
    private val preferences: FormatNumberUseCase,
) : BaseViewModel() {

    private val uiState = MutableStateFlow(MyPointsViewState())

    init {
        // Set before launching, so the first state observed is already loading.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val points = getUserPointsUseCase.getUserPoints()
            uiState.update { it.copy(points = points, isLoading = false) }
        }
        // This runs alongside the one-off fetch. Each pushed value replaces points and leaves
        // isLoading unchanged.
        viewModelScope.launch {
            pointsRepository.pointsUpdates().collect { points ->
                uiState.update { it.copy(points = points) }
            }
        }
    }
}
