/*
 * Hosts a Compose screen inside a fragment and binds it to a view model of the given class. The
 * view model is created on first access and kept in the fragment's own store, and it is told about
 * each pause and resume. If the view model also implements NavigationController, two of its event
 * streams are handled while the view is resumed: one gets the NavController and the other gets the
 * host activity.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.navigation3.NavigationController
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Base fragment with viewModel property which is lazily initialized
 * from the ViewModelFactory of a specific VM type.
 */
abstract class BaseFragment<VM : BaseViewModel>(
    val viewModelClass: KClass<VM>,
) : Fragment(),
    HasName {
    /**
     * This runs while the base class is being built, so getViewModelStoreProducer is called before
     * any subclass fields are set.
     */
    private val viewModelLazy: Lazy<VM> = createViewModelLazy(
        viewModelClass = viewModelClass,
        storeProducer = {
            this.viewModelStore
        },
        factoryProducer = getViewModelStoreProducer()
    )

    val viewModel: VM by viewModelLazy

    /**
     * Returning null keeps the fragment's default factory; an override must not read subclass
     * properties, since it is called during construction.
     */
    open fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? {
        return null
    }

    /**
     * The fragment's Compose content, shown in the view that onCreateView makes.
     */
    @Composable
    open fun Content() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { this@BaseFragment.Content() } }

    /**
     * Subclasses that want a name override this.
     */
    override fun getName(): String? {
        return null
    }

    override fun onPause() {
        super.onPause()
        // This is the first use of viewModel if nothing earlier touched it, so it can create the
        // view model here.
        viewModel.onPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view model does not implement NavigationController, nothing is collected.
        val navigationController = viewModel as? NavigationController
        if (navigationController != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Both collections run side by side while the view is resumed
                launch {
                    // The collection stops when the view leaves RESUMED and starts again on the
                    // next resume.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        navigationController.navigationEvents().collect {
                            // Each event is a function that is given the NavController found from
                            // this fragment.
                            it(NavigationHelper.findNavController(this@BaseFragment))
                        }
                    }
                }
                launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        navigationController.events2.collect {
                            // The activity is attached while the view is resumed, so
                            // requireActivity does not throw here.
                            it(requireActivity())
                        }
                    }
                }
            }
        }
    }
}
