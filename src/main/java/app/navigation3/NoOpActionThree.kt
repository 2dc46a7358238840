package app.navigation3

import android.app.Activity

/**
 * Action that does nothing.
 */
object NoOpActionThree : (Activity) -> Unit {
    /**
     * Ignores the activity, so it can be passed wherever a callback is required.
     */
    override fun invoke(activity: Activity) = Unit
}
