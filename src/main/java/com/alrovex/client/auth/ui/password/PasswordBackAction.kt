/*
 * Forwards a back click to the hosting activity's deprecated onBackPressed as a no-argument
 * callback.
 */
package com.alrovex.client.auth.ui.password

class PasswordBackAction(
    private val fragment: PasswordFragment
) : () -> Unit {
    override fun invoke() {
        @Suppress("DEPRECATION")
        fragment.requireActivity().onBackPressed()
    }
}
