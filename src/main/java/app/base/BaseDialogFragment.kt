/*
 * Gives dialog fragments a view model from the fragment's own store, forwards pause and resume to
 * it, and routes its navigation events. Routing starts in onViewCreated and is tied to the view's
 * lifecycle. A NavigationController view model has two streams: navigationEvents lambdas receive
 * the fragment's NavController, and events2 lambdas receive the host activity.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.navigation3.NavigationController
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal abstract class BaseDialogFragment<VM : BaseViewModel>(private val viewModelClass: KClass<VM>) : DialogFragment() {

    /**
     * A null factoryProducer makes the fragment's default view-model factory build the instance.
     */
    internal val viewModel: VM by createViewModelLazy(viewModelClass, { viewModelStore }, factoryProducer = null)

    override fun onPause() {
        super.onPause()
        viewModel.onPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        (viewModel as? NavigationController)?.let {
                host->
            viewLifecycleOwner.lifecycleScope.launch {
                // Separate child coroutines are needed because repeatOnLifecycle suspends until
                // the lifecycle is destroyed, so one coroutine cannot collect both streams.
                launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        host.navigationEvents().collect { navigator ->
                            navigator(this@BaseDialogFragment.findNavController())
                        }
                    }
                }
                launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        host.events2.collect { navigator ->
                            navigator(requireActivity())
                        }
                    }
                }
            }
        }
    }
}
