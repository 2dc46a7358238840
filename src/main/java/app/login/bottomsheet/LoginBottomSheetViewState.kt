package app.login.bottomsheet

import app.model2.Event
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import login2.LoginFormState

/**
 * @param countries used for country picker, empty as default
 * @param isButtonEnabled used to enable/disable button
 * @param isLoading loading indicator
 * @param invalidInputs whether the entered inputs are invalid
 * @param errorMessageResText resource id of the error message to show
 */
data class LoginBottomSheetViewState(
    val store: BingoStore? = null,
    val formState: LoginFormState? = null,
    val countries: List<Country> = emptyList(),
    val isStoreLoading: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val generalLoading: Boolean = false,
    val isLanguageChanging: Boolean = false,
    val invalidInputs: Boolean = false,
    val errorMessageResText: Event<Int?> = Event(null),
    val dismissBottomSheet: Event<Unit?> = Event(null),
) {
    /**
     * True when the language is not changing and the form state has its phone flag set
     */
    val canSubmit = !isLanguageChanging && formState != null && formState.phoneRequired
}
