/*
 * Starts the activity registered under "bingo", then runs the callback without finishing the
 * calling activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent

class BingoNavAction(private val callback: (Activity) -> Unit) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.startActivity(Intent(activity, NavigationController.ActivityRegistry.activityClasses["bingo"]))
        callback(activity)
    }
}
