/*
 * Starts the activity registered under the "lobby" key, passing the next game date as an intent
 * extra, then hands the same activity to the completion callback.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import com.alrovex.client.base.util.LocalDateTimeWrapper

class NavigateToLobby(
    private val onComplete: (Activity) -> Unit,
    private val nextGameDate: LocalDateTimeWrapper
): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val cls = NavigationController.ActivityRegistry.activityClasses["lobby"]
        val intent = Intent(activity, cls).apply {
            putExtra("nextGameDate", nextGameDate)
        }
        activity.startActivity(intent)
        onComplete(activity)
    }

}
