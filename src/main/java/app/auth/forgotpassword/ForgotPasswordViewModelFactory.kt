package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.ForgotPasswordComponent
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import com.alrovex.client.auth.ui.forgotpassword.ForgotPasswordFragment

class ForgotPasswordViewModelFactory(
    private val fragment: ForgotPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's vmFactory is a
        // ForgotPasswordComponent.
        val component = (fragment.vmFactory as ForgotPasswordComponent).fragmentComponent.activityComponent

        // modelClass is ignored, so this always builds a ForgotPasswordViewModel. The validator
        // and formatter are new instances on each create call.
        return ForgotPasswordViewModel(
            login = fragment.argsDelegate.value.login,
            subscription = AuthenticatedSubscriptionService(component.singletonComponent.authRepositoryProvider.get(), 0),
            emailValidator = EmailValidator(),
            consentSubscription = component.createConsentSubscription(),
            phoneNumberFormatter = PhoneNumberFormatter(),
            navigator = component.singletonComponent.navigatorProvider.get()
        ) as T
    }
}
