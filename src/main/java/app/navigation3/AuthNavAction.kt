/*
 * Starts the activity registered under "auth", passing the store as the "bingoStore" extra, then
 * runs onSuccess before finishing the calling activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import com.alrovex.client.domain.model.BingoStore

class AuthNavAction(private val onSuccess: (Activity) -> Unit, private val store: BingoStore) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val intent = Intent(activity, NavigationController.ActivityRegistry.activityClasses["auth"])
        intent.putExtra("bingoStore", store)
        activity.startActivity(intent)

        onSuccess(activity)
        activity.finish()
    }
}
