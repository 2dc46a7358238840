/*
 * Forwards a back click to the hosting activity's deprecated onBackPressed as a no-argument
 * callback.
 */
package com.alrovex.client.auth.ui.register

class RegisterBackAction(
    private val fragment: RegisterFragment
) : () -> Unit {
    override fun invoke() {
        @Suppress("DEPRECATION")
        fragment.requireActivity().onBackPressed()
    }
}
