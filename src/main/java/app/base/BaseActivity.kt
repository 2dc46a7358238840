/*
 * Gives each activity a view model, a locale-adjusted base context and view-model lifecycle
 * callbacks. The view model is created lazily from the activity's own store and default factory.
 * If it is a NavigationController, its events2 stream is collected only while the activity is
 * resumed, and each event is a lambda run against the activity.
 */
package app.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.device.ContextUtilsProvider
import app.navigation3.NavigationController
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

abstract class BaseActivity<VM : BaseViewModel>(viewModelClass: KClass<VM>) : FragmentActivity() {

    internal val viewModel: VM by ViewModelLazy(viewModelClass, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Runs before onCreate, so the locale helper comes from the application component through a
     * Hilt entry point.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(
        EntryPoints.get(Contexts.getApplication(newBase.applicationContext), ContextUtilsProvider::class.java)
            .contextUtils.updateLocale(newBase)
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (viewModel as? NavigationController)?.let { host->
            lifecycleScope.launch {
                // Collection stops when the activity leaves RESUMED and restarts on the next
                // resume, so events never act on a paused activity.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    host.events2.collect { navigator ->
                        navigator(this@BaseActivity)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs after super, so the view model sees the pause once the framework has handled it.
        viewModel.onPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }
}
