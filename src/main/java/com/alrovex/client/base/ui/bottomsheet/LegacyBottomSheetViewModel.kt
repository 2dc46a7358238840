package com.alrovex.client.base.ui.bottomsheet

import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.locale.LocaleDelegate

class LegacyBottomSheetViewModel(
    private val localeDelegate: LocaleDelegate,
) : BaseViewModel(), LocaleDelegate by localeDelegate {
    /**
     * Holds null until onResumed() runs. After that it keeps Unit, so calling onResumed() again emits
     * nothing new.
     */
    private val startTrigger = MutableStateFlow<Unit?>(null)

    val localeFlow = startTrigger.asStateFlow()

    override fun onResumed() {
        viewModelScope.launch {
            startTrigger.emit(Unit)
        }
    }
}
