/*
 * Maps one AlrovexError to an ErrorState with localized text while the view model is built,
 * exposes it read-only as uiState, and hands the button tap to navigator. The state is set once in
 * init and not changed afterward, so the screen only needs to collect uiState and call
 * buttonClicked.
 */
package auth.error

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.repository.StringResolver
import com.alrovex.client.R
import com.alrovex.client.domain.model.AlrovexError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shows a fixed error screen for one AlrovexError and sends the user to the main screen on the
 * button. Navigation calls are delegated to navigator, so screens can call them on this view model
 * directly.
 */
class ErrorViewModel(
    private val error: AlrovexError,
    private val stringsRepository: StringResolver,
    private val navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Starts as Idle, but init replaces it during construction, so collectors see the mapped error
     * state.
     */
    private val _uiState = MutableStateFlow<ErrorState>(ErrorState.Idle)
    val uiState: StateFlow<ErrorState> = _uiState.asStateFlow()

    init {
        // Text is resolved once here, so the state keeps the same strings for the view model's
        // lifetime.
        _uiState.update {
            // This when is the lambda's result, so it must be exhaustive; a new AlrovexError
            // subtype will not compile until it is mapped here.
            when (error) {
                is AlrovexError.NetworkError -> {
                    ErrorState.NetworkError(
                        header = stringsRepository.getString(R.string.error_title_label),
                        secondaryHeader = stringsRepository.getString(R.string.error_info_label),
                        description = stringsRepository.getString(R.string.error_info_wifi),
                        buttonText = stringsRepository.getString(R.string.button_try_again),
                    )
                }

                is AlrovexError.MediaError -> {
                    ErrorState.MediaError(
                        header = stringsRepository.getString(R.string.error_title_label),
                        secondaryHeader = stringsRepository.getString(R.string.error_info_label),
                        description = stringsRepository.getString(R.string.error_info_reconnect),
                        buttonText = stringsRepository.getString(R.string.button_try_again),
                    )
                }

                is AlrovexError.ApiError -> {
                    // ApiError and AuthError both map to this variant with the same reconnect
                    // text; only NetworkError gets the wifi description.
                    ErrorState.AuthError(
                        header = stringsRepository.getString(R.string.error_title_label),
                        description = stringsRepository.getString(R.string.error_info_reconnect),
                        buttonText = stringsRepository.getString(R.string.button_try_again),
                    )
                }

                // Compared with equals rather than an is check, so only a value equal to
                // AlrovexError.AuthError takes this branch.
                AlrovexError.AuthError -> {
                    ErrorState.AuthError(
                        header = stringsRepository.getString(R.string.error_title_label),
                        description = stringsRepository.getString(R.string.error_info_reconnect),
                        buttonText = stringsRepository.getString(R.string.button_try_again),
                    )
                }
            }
        }
    }

    /**
     * Launches in viewModelScope, so the call is cancelled if the view model is cleared first;
     * each repeated tap launches a new call.
     */
    fun buttonClicked() {
        viewModelScope.launch {
            // Passes the transition lambda, which switches off the window animation once it is
            // given an Activity.
            navigator.showAlert(OpenMainScreenTransition)
        }
    }

    interface Factory
}
