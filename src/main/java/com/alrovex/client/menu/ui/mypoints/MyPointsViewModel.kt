package com.alrovex.client.menu.ui.mypoints

import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.model2.Reward
import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mypoints.ui.MyPointsViewState
import app.mypoints.ui.ObserveUserPointsLambda
import app.mypoints.ui.ParseNumberLambda
import kotlinx.coroutines.runBlocking
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase

class MyPointsViewModel(
    val getUserPointsUseCase: GetUserPointsUseCase,
    val preferences: FormatNumberUseCase,
    pointsHistory: MultiTask,
) : BaseViewModel() {

    val uiState = MutableStateFlow(MyPointsViewState())

    init {
        // Set before launching, so the first state observed is already loading.
        uiState.update { it.copy(isLoading = true) }
        // Each balance the user store delivers replaces points and ends the loading.
        viewModelScope.launch { ObserveUserPointsLambda(this@MyPointsViewModel)() }
        // The reward history (MultiTask over PointsHistoryRepository) fills the list of rewards.
        @Suppress("UNCHECKED_CAST")
        (pointsHistory.cartFlow as Flow<StoreResult<List<Reward>>>).filterIsInstance<StoreResult.Data<List<Reward>>>()
            .onEach { history -> uiState.update { it.copy(items = history.data) } }.launchIn(viewModelScope)
    }

    /**
     * Formats a points amount for display; the formatting runs to completion before returning.
     */
    fun parseNumber(number: Int): String = runBlocking { ParseNumberLambda(this@MyPointsViewModel, number)() }
}
