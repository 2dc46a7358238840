package com.alrovex.client.menu.ui.personalinformation

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import cache.stream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import personalinfo.PersonalInfoFetcher
import personalinfo.PersonalInfoSaver
import personalinfo.PersonalInfoSuspendCall
import personalinfo.PersonalInfoUpdater
import personalinformation.PersonalInformationViewState
import repository.mapToRepositoryData
import app.usecase.EmailValidator
import app.usecase.PhoneNumberValidator

@HiltViewModel
class PersonalInformationViewModel @Inject constructor(
    private val userRepository: PersonalInfoFetcher,
    private val accountRepository: PersonalInfoSuspendCall,
    private val profileSource: PersonalInfoSaver,
    private val settingsRepository: PersonalInfoSuspendCall,
    private val preferenceStore: PersonalInfoUpdater,
    private val refreshUseCase: EmailValidator,
    private val updateUseCase: PhoneNumberValidator,
) : BaseViewModel() {
    /**
     * Only this class writes the state; the screen reads it through the read-only uiState.
     */
    private val mutableUiState = MutableStateFlow(PersonalInformationViewState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Both streams run in viewModelScope and stop when the view model is cleared. Each emission
     * replaces only its own field, and update keeps the other field intact.
     */
    init {
        // Both stores below use the same Refresh mode.
        val cacheRefreshMode = LoadMode.Refresh
        userRepository.repository.personalInformationStore
            .stream(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { result ->
                mutableUiState.update { state -> state.copy(personalInformation = result) }
            }
            .launchIn(viewModelScope)
        profileSource.repository.countriesStore
            .stream(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { result ->
                mutableUiState.update { state -> state.copy(countries = result) }
            }
            .launchIn(viewModelScope)
    }
}
