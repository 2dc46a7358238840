/*
 * Assembles RegistrationViewModel by hand. It reads arguments through
 * RegisterFragment.getSharedViewModel, casts the fragment's viewModelMarker to AuthScreenComponent
 * to reach the parent component, then builds use cases from that component's singleton providers
 * and passes them to the constructor. Each create call builds fresh use case, validator and rule
 * objects. Other functions in this package reach into the resulting view model's fields, so the
 * objects passed here determine what they call.
 */
package app.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import password.PasswordLengthRule
import password.PasswordValidator
import app.usecase.AuthLogoutUseCase
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.SignUpUseCase
import com.alrovex.client.auth.ui.register.RegisterFragment

/**
 * Builds RegistrationViewModel from the fragment's navigation args, the shared credentials and the
 * activity component.
 */
internal class RegisterViewModelFactory(
    private val fragment: RegisterFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val fragment = fragment
        val vmFactory = fragment.viewModelMarker

        // Credentials, store and country all come from the navigation arguments.
        val args = RegisterFragment.getSharedViewModel(fragment)
        val credientals = args.credientals
        val store = args.store
        val country = args.country

        // Throws ClassCastException if the fragment's marker is not an AuthScreenComponent.
        val component = (vmFactory as AuthScreenComponent)
            .fragmentComponent.parentComponent

        // authDataSourceProvider.get() is called here and again for the logout use case; whether
        // both get the same instance depends on the provider's scope.
        val signUpUseCase = run {
            val authService = component.singletonComponent.authDataSourceProvider.get()
            val phoneNumberFormatter = PhoneNumberFormatter()
            val tracker = component.singletonComponent.analyticsLoggerProvider.get()
            SignUpUseCase(
                authService = authService,
                phoneFormatter = phoneNumberFormatter,
                tracker = tracker
            )
        }

        val authLogoutUseCase = run {
            val apiService = component.singletonComponent.authDataSourceProvider.get()
            AuthLogoutUseCase(authService = apiService)
        }

        val emailValidator = run {
            EmailValidator()
        }

        // Built with its default arguments, so the password length limits are whatever
        // PasswordLengthRule defines.
        val passwordLengthRule = run {
            PasswordLengthRule(
            )
        }

        val passwordValidator = run {
            PasswordValidator(
                lengthRule = passwordLengthRule
            )
        }

        val phoneSectionDataSource = run {
            component.singletonComponent.sessionDataSourceProvider.get()
        }

        // runConfirm calls authService on createUserUseCase, and runSignUp calls
        // validateSignUpAttributes on sessionDataSource and normalizer on sendVerificationUseCase.
        // The objects passed for these three must keep those members.
        val viewModel = RegistrationViewModel(
            loginType = credientals,
            bingoStore = store,
            country = country,
            signUpUseCase = signUpUseCase,
            authRepository = component.singletonComponent.createFetchClientId(),
            createUserUseCase = authLogoutUseCase,
            validatePasswordUseCase = emailValidator,
            checkEmailUseCase = vmFactory.loginUseCase(),
            passwordChecker = passwordValidator,
            sendVerificationUseCase = component.createPhoneNumberValidator(),
            sessionDataSource = phoneSectionDataSource,
            countryRepository = component.createCountryRepository(),
            navigator = component.singletonComponent.navigationControllerProvider.get(),
            localeDelegate = component.singletonComponent.localeDelegateProvider.get()
        )
        // This cast is unchecked: a RegistrationViewModel is returned whatever modelClass asks for.
        // Only request that type from this factory.
        return viewModel as T
    }
}
