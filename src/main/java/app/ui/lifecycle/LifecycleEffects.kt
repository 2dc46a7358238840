/*
 * Runs action when the value held in currentEvent equals event. That state is handed to
 * StateEventObserver, which stays registered with the current lifecycle while this composable is
 * composed.
 */
package app.ui.lifecycle

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import navigation.StateEventObserver

@Composable
fun OnLifecycleEvent(
    event: Lifecycle.Event,
    action: () -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val currentEvent = remember {
        mutableStateOf(Lifecycle.Event.ON_ANY)
    }

    // automatically adds & removes the observer when the composable enters / leaves the composition
    DisposableEffect(lifecycle) {
        val observer = StateEventObserver(currentEvent)

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // The effect is keyed on the value, so it restarts only when the value changes. The same event
    // twice in a row fires action once.
    LaunchedEffect(key1 = currentEvent.value) {
        if (currentEvent.value == event) {
            action()
        }
    }
}
