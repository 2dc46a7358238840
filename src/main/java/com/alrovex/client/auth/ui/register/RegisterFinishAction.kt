/*
 * Finishes the activity with RESULT_OK only when callingActivity is set, meaning it was started
 * for a result; otherwise the activity stays open.
 */
package com.alrovex.client.auth.ui.register

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class RegisterFinishAction(
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.callingActivity != null) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
