package com.alrovex.client.menu.ui.mypoints

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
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
) : BaseViewModel() {

    val uiState = MutableStateFlow(MyPointsViewState())

    init {
        // Set before launching, so the first state observed is already loading.
        uiState.update { it.copy(isLoading = true) }
        // Each balance the user store delivers replaces points and ends the loading.
        viewModelScope.launch { ObserveUserPointsLambda(this@MyPointsViewModel)() }
    }

    /**
     * Formats a points amount for display; the formatting runs to completion before returning.
     */
    fun parseNumber(number: Int): String = runBlocking { ParseNumberLambda(this@MyPointsViewModel, number)() }
}
