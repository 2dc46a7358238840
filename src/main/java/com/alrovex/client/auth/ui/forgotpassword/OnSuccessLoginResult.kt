/*
 * Success callback for the set-new-password flow that passes the host activity and RESULT_OK to
 * returnResult.
 */
package com.alrovex.client.auth.ui.forgotpassword

import android.app.Activity
import util.returnResult

class OnSuccessLoginResult(
    private val fragment: SetNewPasswordFragment
) : Function0<Unit> {

    override fun invoke() {
        val activity = fragment.requireActivity()
        returnResult(activity, Activity.RESULT_OK)
    }
}
