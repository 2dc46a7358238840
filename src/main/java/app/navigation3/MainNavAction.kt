/*
 * Starts the activity registered under "alrovex_main", runs the callback, and then finishes the
 * calling activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent

class MainNavAction(private val callback: (Activity) -> Unit) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.startActivity(Intent(activity, NavigationController.ActivityRegistry.activityClasses["alrovex_main"]))
        callback(activity)
        activity.finish()
    }
}
