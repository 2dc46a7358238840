/*
 * Asks the input method manager to show the soft keyboard for the fragment's pinCode view, as an
 * implicit request. requireContext throws if the fragment is detached, and a null service means
 * nothing happens.
 */
package app.auth.forgotpassword

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment

class ShowKeyboardRunnable(private val fragment: ConfirmForgotPasswordFragment) : Runnable {
    override fun run() {
        (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            fragment.binding.pinCode,
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}
