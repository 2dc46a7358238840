package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.BaseViewModel
import android.content.Context
import app.device.ContextUtils
import com.alrovex.client.auth.ui.login.LoginFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.KClass

/**
 * Base of the login fragment: builds the view model with the subclass's factory and shows
 * Content() in a ComposeView inside MaterialTheme. It is also the fragment's Hilt base (in readable
 * form): it holds the fragment component and injects the login fragment once it is attached.
 */
abstract class BaseLoginFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) :
    BaseFragment<VM>(viewModelClass), GeneratedComponentManager<Any> {

    lateinit var contextUtils: ContextUtils

    private val componentManager by lazy { FragmentComponentManager(this) }

    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as LoginFragmentInjector).injectLoginFragment(this as LoginFragment)
        }
    }

    abstract val createViewModelFactory: () -> ViewModelProvider.Factory

    /**
     * Called while BaseFragment is constructed, so createViewModelFactory must not read subclass
     * fields when it is built.
     */
    override fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? = createViewModelFactory

    @Composable
    abstract override fun Content()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            MaterialTheme {
                this@BaseLoginFragment.Content()
            }
        }
    }
}
