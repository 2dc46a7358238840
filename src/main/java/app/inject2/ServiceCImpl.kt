package app.inject2

import login.LoginViewModel

/**
 * The login screen's view model factory that the fragment component injects; LoginViewModelFactory
 * takes the view model's dependencies from the component it holds.
 */
class ServiceCImpl(val appComponent: AppComponent.FragmentComponentImpl) : LoginViewModel.Factory
