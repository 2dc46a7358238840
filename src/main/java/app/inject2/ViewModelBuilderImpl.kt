package app.inject2

import auth.error.ErrorViewModel

/**
 * The error screen's view model factory that the fragment component injects; ErrorViewModelFactory
 * takes the view model's dependencies from its component.
 */
class ViewModelBuilderImpl(val component: AppComponent.FragmentComponentImpl) : ErrorViewModel.Factory
