package auth.error

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrovex.client.auth.ui.error.ErrorFragment
import app.inject2.ViewModelBuilderImpl

class ErrorViewModelFactory(
    private val fragment: ErrorFragment
):ViewModelProvider.Factory{
    /**
     * modelClass is never consulted: every call returns a new ErrorViewModel, cast unchecked to T,
     * built from the fragment's alrovexError argument.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = fragment.viewModelFactory
        val alrovexError = fragment.args.alrovexError
        // Dependencies are taken straight from the generated factory's component
        val component = (factory as ViewModelBuilderImpl).component.parentComponent
        return ErrorViewModel(
            alrovexError,
            component.appComponent.profileRepositoryProvider.get(),
            component.appComponent.mediaManagerProvider.get(),
        ) as T
    }
}
