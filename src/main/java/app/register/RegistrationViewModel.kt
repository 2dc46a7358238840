/*
 * Holds the registration form as a StateFlow and submits it. The initial form depends on the login
 * type: an email login prefills the email and marks the given country Valid, while a phone login
 * prefills the phone and takes the country from loginType. Each edit passes through
 * onStateChanged, which recomputes whether the submit button is enabled. signUp fetches a client
 * id, builds the sign-up input and branches on the result: Done logs in and leaves the screen,
 * Failure clears loading and shows a dialog, and Idle clears loading and opens the confirmation
 * destination. The NavigationController and LocaleDelegate interfaces are forwarded to the
 * injected objects by Kotlin class delegation.
 */
package app.register

import com.alrovex.client.R
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import app.base.BaseViewModel
import app.locale.LocaleDelegate
import app.navigation3.NavigationController
import app.usecase.AuthLogoutUseCase
import app.usecase.CustomAuthAttribute
import app.usecase.EmailValidator
import app.usecase.LoginUseCase
import app.usecase.PhoneNumberValidator
import app.usecase.SignUpUseCase
import app.model2.OperationState
import app.model2.ValidationResult
import password.PasswordValidator
import app.datasource.SessionDataSource
import app.repository.CountryRepository
import clientauth.FetchClientIdUseCase
import validation.Validated
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RegistrationViewModel(
    val loginType: LoginType,
    private val bingoStore: BingoStore,
    country: Country,
    private val signUpUseCase: SignUpUseCase,
    private val authRepository: FetchClientIdUseCase,
    val createUserUseCase: AuthLogoutUseCase,
    val validatePasswordUseCase: EmailValidator,
    private val checkEmailUseCase: LoginUseCase,
    val passwordChecker: PasswordValidator,
    val sendVerificationUseCase: PhoneNumberValidator,
    val sessionDataSource: SessionDataSource,
    val countryRepository: CountryRepository,
    private val navigator: NavigationController,
    localeDelegate: LocaleDelegate
) : BaseViewModel(), NavigationController by navigator, LocaleDelegate by localeDelegate {

    interface Marker

    /**
     * The when is used as an expression without an else, so it compiles only because Email and
     * Phone cover every LoginType. In both branches phoneRequired comes from bingoStore.
     */
    val mutableUiState = MutableStateFlow<RegisterForm>(
        when (loginType) {
            is LoginType.Email -> RegisterForm.Register(
                email = Validated(value = loginType.email),
                selectedCountry = Validated(country, Validated.ValidationState.Valid),
                phoneRequired = bingoStore.phoneRequired,
            )
            is LoginType.Phone -> RegisterForm.Register(
                phone = Validated(value = loginType.phone),
                selectedCountry = Validated(value = loginType.country),
                phoneRequired = bingoStore.phoneRequired,
            )
        }
    )
    /**
     * Read-only view of the same flow for observers; all writes go through mutableUiState.
     */
    val uiState: StateFlow<RegisterForm> = mutableUiState
    var email = ""

    /**
     * Takes the edited form; the submit button is enabled once every shown field is filled in.
     */
    fun onStateChanged(state: RegisterForm.Register) {
        // takeIf drops the phone when it is not required, and listOfNotNull removes that null, so
        // an empty phone does not block the button. Example: phoneRequired false, phone empty, and
        // the other six fields filled gives enabled true.
        val fields = listOfNotNull(
            state.firstName, state.lastName, state.email, state.phone.takeIf { state.phoneRequired },
            state.password, state.confirmPassword,
        )
        // Any buttonEnabled value on the incoming state is overwritten. Text that is empty or only
        // whitespace counts as missing.
        mutableUiState.value = state.copy(buttonEnabled = fields.all { it.value.isNotBlank() })
    }

    /**
     * selectedPassword carries the whole submitted form, and selectedLogin is used both for the
     * follow-up login and for the confirmation destination.
     */
    suspend fun signUp(
        selectedLogin: String,
        selectedPassword: RegisterForm.Register,
        validatedPassword: ValidationResult.Valid,
        isNavigate: Boolean,
        onSuccess: () -> Unit
    ) {
        // Fetched first, because the client id is the first field of the sign-up input.
        val fetchClientId = authRepository()
        // Holds one custom attribute when odooPartnerId is non-null, and nothing otherwise.
        val attributes = buildList {
            validatedPassword.odooPartnerId?.let {
                add(
                    CustomAuthAttribute(
                        "custom:odoo_partner_id",
                        it
                    )
                )
            }
        }
        // The phone is sent only when it is required, and a missing country is sent as empty text.
        val params = SignUpUseCase.Input(
            fetchClientId,
            selectedPassword.firstName.value,
            selectedPassword.lastName.value,
            selectedPassword.email.value,
            if (selectedPassword.phoneRequired) selectedPassword.fullPhone else null,
            selectedPassword.selectedCountry.value?.iso2.orEmpty(),
            selectedPassword.password.value,
            attributes,
            loginType
        )
        when (val result = signUpUseCase.signUp(
            params,
        )) {
            OperationState.Done -> {
                // After a successful sign-up, logs in with the same login and password; the
                // outcome is not inspected before navigating.
                checkEmailUseCase(
                    LoginUseCase.Input(selectedLogin, selectedPassword.password.value)
                )
                // The isNavigate flag lets the caller choose between its own onSuccess and a plain
                // back navigation.
                if (isNavigate) {
                    onSuccess()
                } else {
                    navigateBack()
                }
            }

            is OperationState.Failure -> {
                // The lambda ignores the current value and writes the submitted form back, so
                // edits made while the request was running are replaced.
                mutableUiState.update {
                    selectedPassword.copy(isLoading = false)
                }

                // A PasswordPolicy failure shows the weak-password texts; every other reason gets
                // the generic error texts.
                val titleRes = if (result.reason == AuthErrorKind.PasswordPolicy) {
                    R.string.registration_password_to_weak_title_label to
                            R.string.registration_password_to_weak_info_label
                } else {
                    R.string.registration_something_went_wrong_title_label to
                            R.string.registration_something_went_wrong_info_label
                }

                showDialog(titleRes.first, titleRes.second)
            }

            OperationState.Idle -> {
                mutableUiState.update {
                    selectedPassword.copy(isLoading = false)
                }
                // Navigates to the confirmation destination with the login and password after
                // loading is cleared.
                navigator.navController {
                    navigate(
                        NavigateToConfirmation(
                            selectedLogin,
                            selectedPassword.password.value,
                        )
                    )
                }
            }
        }
    }
}
