/*
 * Immutable login screen state, replaced through copy. The country-change flow uses this to toggle
 * the button and language-change flags.
 */
package login

import com.alrovex.client.domain.model.Country
import login2.LoginFormState

data class LoginViewState(
    val countries: List<Country> = emptyList(),
    val formState: LoginFormState,
    val isButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isLanguageChanging: Boolean = false,
    val isError: Boolean = false
)
