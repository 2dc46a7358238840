package app.base

import androidx.lifecycle.ViewModel

/**
 * Base viewmodel which has overriden methods for [onPaused] and [onResumed]
 * which gets called in fragment lifecycle methods.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Called from BaseFragment.onPause after the super call; no-op by default.
     */
    open fun onPaused(){
        //Do nothing
    }

    open fun onResumed(){
        //Do nothing
    }
}
