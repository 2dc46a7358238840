/*
 * Asks the input method service to show the soft keyboard for the fragment's pin code view; if the
 * lookup yields null, nothing happens.
 */
package auth.confirmation

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.alrovex.client.auth.ui.confirmation.ConfirmationFragment

internal class ShowKeyboardRunnable (
    private val fragment: ConfirmationFragment
): Runnable {
    override fun run() {
        (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(fragment.binding.pinCode, InputMethodManager.SHOW_IMPLICIT)
    }
}
