package app.inject2

import app.auth.forgotpassword.ConfirmForgotPasswordViewModel
import app.auth.forgotpassword.ForgotPasswordViewModel
import app.auth.forgotpassword.SetNewPasswordViewModel
import app.datasource.KeyValueStore
import app.register.RegistrationViewModel
import app.usecase.LoginUseCase
import app.usecase.TrackUserIdUseCase
import auth.confirmation.ConfirmationViewModel
import auth.password.PasswordViewModel
import clientauth.ClientIdStore

/**
 * The view model factories that the fragment component injects into the sign-in screens (besides
 * login); each screen's ViewModelProvider.Factory takes the view model's dependencies from the
 * component it holds. The push topic store is handed in by the component that makes them.
 */
class AuthScreenComponent(
    val fragmentComponent: AppComponent.FragmentComponentImpl,
    val pushNotificationService: KeyValueStore,
) : PasswordViewModel.PasswordViewModelMarker,
    ForgotPasswordViewModel.ViewModelMarker,
    ConfirmForgotPasswordViewModel.ViewModelFactoryComponent,
    SetNewPasswordViewModel.ResetPasswordMarker,
    ConfirmationViewModel.ConfirmationEvents,
    RegistrationViewModel.Marker {
    val appComponent: AppComponent get() = fragmentComponent.parentComponent.appComponent

    fun loginUseCase(): LoginUseCase = LoginUseCase(
        appComponent.authDataSourceProvider.get(),
        pushNotificationService,
        TrackUserIdUseCase(appComponent.analyticsLoggerProvider.get(), appComponent.createFetchClientId()),
        appComponent.createSettingsHolder(),
        ClientIdStore(appComponent.preferenceStoreProvider.get()),
        appComponent.analyticsLoggerProvider.get(),
        appComponent.userRepositoryProvider.get(),
    )
}
