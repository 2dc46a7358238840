package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.auth.forgotpassword.ConfirmFragmentRunnable
import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment

/**
 * Pads the confirmation screen by the system bars and the keyboard, then scrolls it to the bottom
 * so the submit button stays in view above the keyboard.
 */
class InsetsListener(private val fragment: ConfirmForgotPasswordFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.updatePadding(top = bars.top, bottom = bars.bottom)
        view.post(ConfirmFragmentRunnable(fragment, 1))
        return insets
    }
}
