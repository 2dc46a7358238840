/*
 * Keeps the state of the personal-information screen. Construction starts two loads, one for the
 * personal information and one for the country list, and passes each emission to a collector
 * object that is given this view model. The screen then sends form edits, retries and saves back
 * through the three public methods. mutableUiState is public, and the collectors and the
 * continuation functions run outside this class.
 */
package com.alrovex.client.menu.ui.personalinformation

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.fetch.fetchWithRefreshMode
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
import app.repository.mapToRepositoryData
import kotlinx.coroutines.launch
import personalinformation.ObserveCountriesCollector
import personalinformation.ObservePersonalInformation
import personalinformation.PersonalInformationFormState
import personalinformation.onRetryClickContinuation
import personalinformation.updatePersonalInformationContinuation
import app.usecase.EmailValidator
import app.usecase.PhoneNumberValidator

@HiltViewModel
class PersonalInformationViewModel @Inject constructor(
    private val userRepository: PersonalInfoFetcher,
    val accountRepository: PersonalInfoSuspendCall,
    private val profileSource: PersonalInfoSaver,
    val settingsRepository: PersonalInfoSuspendCall,
    val preferenceStore: PersonalInfoUpdater,
    private val refreshUseCase: EmailValidator,
    private val updateUseCase: PhoneNumberValidator,
) : BaseViewModel() {
    /**
     * The view model and its collectors write the state; the screen reads it through the
     * read-only uiState.
     */
    val mutableUiState = MutableStateFlow(PersonalInformationViewState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Both streams run in viewModelScope and stop when the view model is cleared. Each emission
     * goes to its collector, which updates only its own fields.
     */
    init {
        // One mode value is shared by both streams, so they always start with the same loading
        // behaviour.
        val cacheRefreshMode = LoadMode.Refresh
        // Unit fills the slot where the edit screen passes an address id, so this store is read
        // without a per-call key.
        userRepository.personalInformationRepository.personalInformationStore
            .fetchWithRefreshMode(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach(ObservePersonalInformation(this)::invoke)
            .launchIn(viewModelScope)
        // The countries come from profileSource, a different injected object than userRepository,
        // although both expose personalInformationRepository.
        profileSource.personalInformationRepository.countriesStore
            .fetchWithRefreshMode(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach(ObserveCountriesCollector(this)::invoke)
            .launchIn(viewModelScope)
    }

    /**
     * update replaces only formState and retries if another writer changed the state at the same
     * moment, so a collector's concurrent write to other fields is not lost.
     */
    fun onFormStateChange(formState: PersonalInformationFormState) {
        mutableUiState.update { it.copy(formState = formState) }
    }

    fun onRetryClick() {
        // Here this is the launched coroutine's scope, not the view model, and the continuation
        // receives it.
        viewModelScope.launch { onRetryClickContinuation(this) }
    }

    /**
     * Saves the form; onError runs when the update fails.
     */
    fun onSaved(onError: () -> Unit) {
        // The callback is handed on unchanged, and the coroutine is cancelled if the view model is
        // cleared before the save finishes.
        viewModelScope.launch { updatePersonalInformationContinuation(onError) }
    }
}
