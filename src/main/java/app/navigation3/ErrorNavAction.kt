/*
 * Starts the activity registered under "main" with the error attached as the "alrovexError" extra,
 * runs the callback, then finishes the calling activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import com.alrovex.client.domain.model.AlrovexError

class ErrorNavAction(private val callback: (Activity) -> Unit, private val error: AlrovexError) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val intent = Intent(activity, NavigationController.ActivityRegistry.activityClasses["main"])
        intent.putExtra("alrovexError", error)
        activity.startActivity(intent)
        callback(activity)
        activity.finish()
    }
}
