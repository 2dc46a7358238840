/*
 * Adapts a plain lambda to the NavController destination-change listener, forwarding only the new
 * destination and dropping the controller and arguments.
 */
package app.auth.inject

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class DestinationChangedListener(
    val callback: (NavDestination) -> Unit
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        callback(destination)
    }
}
