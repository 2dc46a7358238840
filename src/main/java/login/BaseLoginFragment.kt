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
import app.device.ContextUtils
import kotlin.reflect.KClass

/**
 * Base of the login fragment: builds the view model with the subclass's factory and shows
 * Content() in a ComposeView inside MaterialTheme.
 */
abstract class BaseLoginFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) :
    BaseFragment<VM>(viewModelClass) {

    lateinit var contextUtils: ContextUtils

    abstract val createViewModelFactory: () -> ViewModelProvider.Factory

    /**
     * Called while BaseFragment is constructed, so createViewModelFactory must not read subclass
     * fields when it is built.
     */
    override fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? = createViewModelFactory

    @Composable
    abstract fun Content()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            MaterialTheme {
                Content()
            }
        }
    }
}
