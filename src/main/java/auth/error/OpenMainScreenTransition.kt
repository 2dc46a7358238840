/*
 * Turns off an activity's pending enter and exit animations.
 */
package auth.error

import android.app.Activity

internal val OpenMainScreenTransition: (Activity) -> Unit = { activity ->
    activity.overridePendingTransition(0, 0)
}
