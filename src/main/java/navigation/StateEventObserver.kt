/*
 * Mirrors a lifecycle into Compose state: it overwrites state with each event, so readers
 * recompose when the event changes.
 */
package navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Writes every lifecycle event it receives into [state].
 */
class StateEventObserver(private val state: MutableState<Lifecycle.Event>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
