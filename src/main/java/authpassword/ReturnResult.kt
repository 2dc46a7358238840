package util

import android.app.Activity

/**
 * Hands resultCode to the activity that started this one and closes it.
 */
fun returnResult(activity: Activity, resultCode: Int) {
    activity.setResult(resultCode)
    activity.finish()
}
