package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrovex.client.auth.ui.login.LoginFragment
import app.usecase.EmailValidator
import app.usecase.GetUserStoreUseCase
import app.usecase.PhoneNumberFormatter
import app.usecase.SaveLocalUserStore
import app.usecase.SaveUserLocaleUseCase
import app.usecase.UserLocaleChangedUseCase
import app.usecase.UserSettingsUseCase
import app.inject2.ServiceCImpl
import timber.log.Timber

/**
 * Builds LoginViewModel by hand from the fragment's dependency component and the store held by the
 * fragment's other view model.
 */
class LoginViewModelFactory(
    private val fragment: LoginFragment
) : ViewModelProvider.Factory {
    /**
     * Always returns a LoginViewModel, whatever modelClass is; the unchecked cast fails only where
     * the result is used as another type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        Timber.d("Store: ${fragment.args.store}")
        val vmFactory = fragment.viewModelFactory
        val store = fragment.args.store
        // Throws ClassCastException unless the fragment's vmFactory is a ServiceCImpl.
        val component = (vmFactory as ServiceCImpl).appComponent.selfComponent
        // Each use case gets its own new EmailValidator and PhoneNumberFormatter; providers supply
        // the shared data sources and preference store.
        return LoginViewModel(
            loginUseCase = UserSettingsUseCase(
                sessionDataSource = component.singletonComponent.sessionDataSourceProvider.get(),
                emailValidator = EmailValidator(),
                phoneNumberFormatter = PhoneNumberFormatter()
            ),
            emailValidator = EmailValidator(),
            passwordValidator = component.createPhoneNumberValidator(),
            phoneNumberFormatter = PhoneNumberFormatter(),
            countryRepository = component.createCountryRepository(),
            getUserStoreUseCase = GetUserStoreUseCase(
                bingoDataSource = component.singletonComponent.bingoDataSourceProvider.get(),
                saveLocalUserStore = SaveLocalUserStore(
                    preferenceStore = component.singletonComponent.preferenceStoreProvider.get(),
                    trackUserStoreAndLanguageUseCase = component.singletonComponent.createTrackUserStore()
                )
            ),
            saveUserLanguageUseCase = SaveUserLocaleUseCase(
                preferenceStore = component.singletonComponent.preferenceStoreProvider.get(),
                clearCachedData = component.singletonComponent.createClearCache(),
                trackUserStoreAndLanguage = component.singletonComponent.createTrackUserStore()
            ),
            userLocaleChangedUseCase = UserLocaleChangedUseCase(
                preferenceStore = component.singletonComponent.preferenceStoreProvider.get(),
                fetchUserLocaleStoreUseCase = component.singletonComponent.createFetchLocale()
            ),
            navigator = component.singletonComponent.navigationControllerProvider.get(),
            store = store
        ) as T
    }
}
