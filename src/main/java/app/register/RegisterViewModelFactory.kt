package app.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.RegisterComponentHolder
import password.PasswordLengthRule
import password.PasswordValidator
import app.repository.CountryRepository
import app.usecase.AuthLogoutUseCase
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.SignUpUseCase
import com.alrovex.client.auth.ui.register.RegisterFragment

/**
 * Builds RegisterViewModel from the fragment's navigation args, the shared credentials and the
 * activity component.
 */
internal class RegisterViewModelFactory(
    private val fragment: RegisterFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val fragment = fragment
        val vmFactory = fragment.vmFactory

        // Credentials come from the shared view model. Store and country come from the navigation
        // arguments.
        val credientals = fragment.sharedViewModel.value.credientals
        val store = fragment.args.store
        val country = fragment.args.country

        // Throws ClassCastException if the fragment's vmFactory is not a RegisterComponentHolder.
        val component = (vmFactory as RegisterComponentHolder)
            .fragmentComponent.activityComponent

        // Each dependency is assembled in its own run block, and providers are queried at creation
        // time.
        val signUpUseCase = run {
            val apiService = component.singletonComponent.apiServiceProvider.get()
            val phoneNumberFormatter = PhoneNumberFormatter()
            val authorizedGateway = component.singletonComponent.authorizedGatewayProvider.get()
            SignUpUseCase(
                apiService = apiService,
                formatter = phoneNumberFormatter,
                authorizedGateway = authorizedGateway
            )
        }

        val authLogoutUseCase = run {
            val apiService = component.singletonComponent.apiServiceProvider.get()
            AuthLogoutUseCase(apiService = apiService)
        }

        val emailValidator = run {
            EmailValidator()
        }

        val passwordLengthRule = run {
            PasswordLengthRule(
            )
        }

        val passwordValidator = run {
            PasswordValidator(
                permissionsGateway = passwordLengthRule
            )
        }

        val legalDocumentsUseCase = run {
            val internalLogger = component.singletonComponent.internalLoggerProvider.get()

            val formatter = PhoneNumberFormatter()
            CountryRepository(
                internalLogger = internalLogger,
                formatter = formatter
            )
        }

        val phoneSectionDataSource = run {
            component.sessionDataSource()
        }

        val tokenStorage = run {
            component.singletonComponent.tokenStorageProvider.get()
        }

        val uninheritedCredStorage = run {
            component.singletonComponent.uninheritedCredStorageProvider.get()
        }

        // All collaborators must be built before this call. The view model receives them through
        // its constructor only.
        val viewModel = RegisterViewModel(
            credientials = credientals,
            store = store,
            country = country,
            signUpUseCase = signUpUseCase,
            confirmSignUpUseCase = component.singletonComponent.confirmSignUpUseCase(),
            authLogoutUseCase = authLogoutUseCase,
            emailValidator = emailValidator,
            countryUseCase = component.countryUseCase(),
            passwordValidator = passwordValidator,
            localeUseCase = component.localeUseCase(),
            legalDocumentsUseCase = legalDocumentsUseCase,
            sessionDataSource = phoneSectionDataSource,
            dataStoreRepository = tokenStorage,
            uninheritedCredStorage = uninheritedCredStorage
        )
        // This cast is unchecked: a RegisterViewModel is returned whatever modelClass asks for.
        // Only request that type from this factory.
        return viewModel as T
    }
}
