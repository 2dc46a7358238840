/*
 * Ends the hosting activity with RESULT_OK, so a caller that started it for a result sees success.
 */
package com.alrovex.client.auth.ui.password

import android.app.Activity

class PasswordFinishAction(
    private val fragment: PasswordFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.requireActivity().finish()
    }
}
