/*
 * Starts the activity registered under the "main" key, then passes the calling activity to the
 * completion callback.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent

class NavigateToMain(private val onComplete: (Activity) -> Unit):  (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.startActivity(
            Intent(activity, NavigationController.ActivityRegistry.activityClasses["main"])
        )
        onComplete(activity)
    }
}
