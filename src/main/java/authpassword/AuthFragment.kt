package authpassword

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.BaseViewModel
import app.device.ContextUtils
import com.alrovex.client.auth.ui.password.PasswordFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.KClass

/**
 * Base of the password and register steps: builds the view model with the subclass's factory and,
 * as the fragment's Hilt base (in readable form), injects the fragment once it is attached.
 */
abstract class AuthFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) :
    BaseFragment<VM>(viewModelClass), GeneratedComponentManager<Any> {

    lateinit var contextUtils: ContextUtils

    private val componentManager by lazy { FragmentComponentManager(this) }

    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject()
        }
    }

    protected open fun inject() {
        (generatedComponent() as PasswordFragmentInjector).injectPasswordFragment(this as PasswordFragment)
    }

    abstract val viewModelFactory: () -> ViewModelProvider.Factory

    /**
     * Called while BaseFragment is constructed, so viewModelFactory must not read subclass fields
     * when it is built.
     */
    override fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? = viewModelFactory
}
