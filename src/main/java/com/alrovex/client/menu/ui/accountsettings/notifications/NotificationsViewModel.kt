/*
 * Loads the notification settings, keeps them in view state and sends changes back. On creation, a
 * refresh-mode fetch of the config store is collected in viewModelScope, and
 * ObserveNotificationConfigCoroutine handles each emission. The toggle handlers build a changed
 * copy of the loaded config and pass it to updateNotificationConfig, which tracks the loading and
 * error fields. Fetch errors and update errors are kept in separate fields, each with its own
 * dismiss call.
 */
package com.alrovex.client.menu.ui.accountsettings.notifications

import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.notifications.NotificationConfig
import app.either2.onFailure
import app.either2.onSuccess
import app.data.fetch.fetchWithRefreshMode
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
import app.repository.mapToRepositoryData
import notifications.RefreshNotificationConfigCoroutine
import timber.log.Timber

class NotificationsViewModel(
    private val settingsRepository: NotificationRepositoryHolder,
    internal val preferences: MultiTask,
    private val notificationConfigRepository: UpdateNotificationConfigUseCase,
) : BaseViewModel() {

    internal val mutableState = MutableStateFlow(NotificationsViewState())
    val state = mutableState.asStateFlow()

    /**
     * Runs once per view model; the collection lasts until viewModelScope is cancelled, so later
     * emissions from the store keep reaching the observer.
     */
    init {
        settingsRepository.notificationRepository.notificationConfigStore
            .fetchWithRefreshMode(Unit, LoadMode.Refresh)
            .mapToRepositoryData()
            .onEach(ObserveNotificationConfigCoroutine(this))
            .launchIn(viewModelScope)
    }

    /**
     * Each toggle sends the current config with its own kind changed; "all" switches every kind.
     * Nothing is sent before a config has loaded.
     */
    fun onAllCheckedChange(checked: Boolean) = updateCurrentConfig {
        // For example, passing false turns every kind off, even if only one of them was on.
        it.copy(marketingEnabled = checked, bingoEnabled = checked, ordersEnabled = checked, newsfeedEnabled = checked)
    }

    fun onMarketingCheckedChange(checked: Boolean) = updateCurrentConfig { it.copy(marketingEnabled = checked) }

    fun onBingoCheckedChange(checked: Boolean) = updateCurrentConfig { it.copy(bingoEnabled = checked) }

    fun onOrdersCheckedChange(checked: Boolean) = updateCurrentConfig { it.copy(ordersEnabled = checked) }

    fun onNewsfeedCheckedChange(checked: Boolean) = updateCurrentConfig { it.copy(newsfeedEnabled = checked) }

    private fun updateCurrentConfig(change: (NotificationConfig) -> NotificationConfig) {
        // Before the first config arrives this field is null and the change is dropped silently,
        // so the toggle gets no feedback.
        val current = state.value.notificationConfig ?: return
        updateNotificationConfig(change(current))
    }

    fun refreshNotificationConfig() {
        // The coroutine receives both this view model and the scope it was launched in.
        viewModelScope.launch { RefreshNotificationConfigCoroutine(this@NotificationsViewModel)(this) }
    }

    fun dismissFetchingError() {
        mutableState.update { it.copy(notificationConfigError = null) }
    }

    fun dismissUpdatingError() {
        mutableState.update { it.copy(updateError = null) }
    }

    fun updateNotificationConfig(notificationConfig: NotificationConfig) {
        val input = UpdateNotificationConfigUseCase.Input(notificationConfig)
        viewModelScope.launch {
            // Clearing the previous error at the start of each attempt keeps an old failure from
            // showing while the new request runs.
            mutableState.update {
                it.copy(updateLoading = true, updateError = null)
            }
            // Quick toggles each launch their own coroutine, so several updates can overlap and
            // finish in any order.
            val result = notificationConfigRepository.invoke(input)
            result.onSuccess {
                mutableState.update { state ->
                    state.copy(updateLoading = false)
                }
            }
            // Both outcomes reset updateLoading. On failure the error also stays in state for the
            // screen and is logged.
            result.onFailure { error ->
                Timber.e(error, "Error occurred while updating notification config")
                mutableState.update { state ->
                    state.copy(updateLoading = false, updateError = error)
                }
            }
        }
    }
}
