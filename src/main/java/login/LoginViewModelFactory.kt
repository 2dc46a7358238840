/*
 * Builds a LoginViewModel by hand from the login fragment's arguments and its injected factory. It
 * casts that factory to ServiceCImpl to reach the component, then wires each use case from the
 * component's providers and factory methods. The store passed in the fragment arguments becomes
 * the view model's initial store.
 */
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

class LoginViewModelFactory(
    private val fragment: LoginFragment
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a LoginViewModel. The unchecked cast to T only fails
     * where the result is used, if some other class was requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        Timber.d("Store: ${fragment.args.store}")
        val vmFactory = fragment.viewModelFactory
        val store = fragment.args.store
        // The cast throws ClassCastException if the fragment's factory is any other
        // implementation.
        val component = (vmFactory as ServiceCImpl).appComponent.selfComponent
        // Each use case gets its own newly created validators and formatters. The preference store
        // and user-store tracking are fetched from the providers once per use, so whether those
        // instances are shared depends on the providers.
        return LoginViewModel(
            loginUseCase = UserSettingsUseCase(
                repository = component.singletonComponent.sessionDataSourceProvider.get(),
                emailValidator = EmailValidator(),
                phoneNumberFormatter = PhoneNumberFormatter()
            ),
            emailValidator = EmailValidator(),
            passwordValidator = component.createPhoneNumberValidator(),
            phoneNumberFormatter = PhoneNumberFormatter(),
            countryRepository = component.createCountryRepository(),
            getUserStoreUseCase = GetUserStoreUseCase(
                bingoService = component.singletonComponent.bingoDataSourceProvider.get(),
                storeCache = SaveLocalUserStore(
                    settings = component.singletonComponent.preferenceStoreProvider.get(),
                    next = component.singletonComponent.createTrackUserStore()
                )
            ),
            saveUserLanguageUseCase = SaveUserLocaleUseCase(
                settings = component.singletonComponent.preferenceStoreProvider.get(),
                cache = component.singletonComponent.createClearCache(),
                next = component.singletonComponent.createTrackUserStore()
            ),
            userLocaleChangedUseCase = UserLocaleChangedUseCase(
                settings = component.singletonComponent.preferenceStoreProvider.get(),
                localeStore = component.singletonComponent.createFetchLocale()
            ),
            navigator = component.singletonComponent.navigationControllerProvider.get(),
            store = store
        ) as T
    }
}
