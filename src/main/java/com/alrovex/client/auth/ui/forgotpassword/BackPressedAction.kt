/*
 * Callback that hands a back press to the confirm fragment's host activity.
 */
package com.alrovex.client.auth.ui.forgotpassword

class BackPressedAction(
    private val fragment: ConfirmForgotPasswordFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.requireActivity().onBackPressed()
    }
}
