package navigation

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.n0_2

/**
 * [NavController2] whose lifecycle owner, back press dispatcher and view model store are
 * supplied by the caller.
 */
open class NavHostController(context: Context) : NavController2(context) {

    /**
     * Sets the [LifecycleOwner] whose lifecycle the controller observes. The lifecycle observer
     * is removed from the previous owner's lifecycle and added to the new one.
     *
     * @param owner the new lifecycle owner.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Returning early on the same owner keeps the observer from being taken off and put back
        // on one lifecycle.
        if (owner == lifecycleOwner) {
            return
        }
        // The previous owner is handled before the field changes, so only one owner's lifecycle
        // holds the observer afterwards.
        lifecycleOwner?.lifecycle?.c(lifecycleObserver)
        lifecycleOwner = owner
        owner.lifecycle.a(lifecycleObserver)
    }

    /**
     * Sets the [OnBackPressedDispatcher] the back press callback is registered with, bound to
     * the current lifecycle owner.
     *
     * @param dispatcher the dispatcher for back button presses.
     * @throws IllegalStateException if no lifecycle owner has been set.
     */
    fun setOnBackPressedDispatcher(dispatcher: OnBackPressedDispatcher) {
        // Returning early on the same dispatcher leaves the callback where it is.
        if (dispatcher == onBackPressedDispatcher) {
            return
        }
        // This check runs before any state changes, so a failed call leaves the current dispatcher
        // and callback untouched.
        val owner = checkNotNull(lifecycleOwner) {
            "You must call setLifecycleOwner() before calling setOnBackPressedDispatcher()"
        }
        backPressedCallback.b()

        // Add the callback to the new dispatcher
        onBackPressedDispatcher = dispatcher
        // The callback is tied to the owner, so its registration follows that owner's lifecycle.
        dispatcher.addCallback(owner, backPressedCallback)

        // Re-register the lifecycle observer on the owner's lifecycle
        owner.lifecycle.c(lifecycleObserver)
        owner.lifecycle.a(lifecycleObserver)
    }

    /**
     * Sets the store from which the [NavViewModel] holding the navigation state is taken.
     * This must be called before setGraph.
     *
     * @param viewModelStore the store providing the [NavViewModel].
     *
     * @throws IllegalStateException If the back stack is not empty.
     */
    fun setViewModelStore(viewModelStore: n0_2) {
        val factory = NavViewModel.FACTORY
        // A provider returns the same instance for one store and class, so passing the same store
        // again returns here, even with a non-empty back stack.
        if (viewModel == ViewModelProvider(viewModelStore, factory).get(NavViewModel::class.java)) {
            return
        }
        // A different store is accepted only while the back stack is empty.
        check(backStack.isEmpty()) {
            "ViewModelStore should be set before setGraph call"
        }
        viewModel = ViewModelProvider(viewModelStore, factory).get(NavViewModel::class.java)
    }
}
