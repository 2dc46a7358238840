package com.alrovex.client.menu.ui.accountsettings.notifications

import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.notifications.NotificationConfig
import app.either2.onFailure
import app.either2.onSuccess
import fetch.streamWithRefreshMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.loadmode.LoadMode
import notifications.NotificationsViewState
import notifications.ObserveNotificationConfigCoroutine
import app.notificationupdate.NotificationRepositoryHolder
import app.notificationupdate.UpdateNotificationConfigUseCase
import repository.mapToRepositoryData
import timber.log.Timber

class NotificationsViewModel(
    private val settingsRepository: NotificationRepositoryHolder,
    private val preferences: MultiTask,
    private val notificationConfigRepository: UpdateNotificationConfigUseCase,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(NotificationsViewState())
    val state = mutableState.asStateFlow()

    init {
        // Collection starts in refresh mode when the view model is created and ends when
        // viewModelScope is cancelled. Each emission goes to ObserveNotificationConfigCoroutine.
        settingsRepository.notificationRepository.notificationConfigStore
            .streamWithRefreshMode(Unit, LoadMode.Refresh)
            .mapToRepositoryData()
            .onEach(ObserveNotificationConfigCoroutine(this, null))
            .launchIn(viewModelScope)
    }

    fun updateNotificationConfig(notificationConfig: NotificationConfig) {
        val input = UpdateNotificationConfigUseCase.Input(notificationConfig)
        viewModelScope.launch {
            // The loading flag is raised and any earlier error cleared before the call, so a retry
            // does not keep showing the previous error.
            mutableState.update {
                it.copy(updateLoading = true, updateError = null)
            }
            val result = notificationConfigRepository.invoke(input)
            result.onSuccess {
                mutableState.update { state ->
                    state.copy(updateLoading = false)
                }
            }
            // Both outcomes reset updateLoading. On failure the error also stays in state for the
            // screen and is logged with its cause.
            result.onFailure { error ->
                Timber.e(error.cause, "Error occurred while updating notification config")
                mutableState.update { state ->
                    state.copy(updateLoading = false, updateError = error)
                }
            }
        }
    }
}
