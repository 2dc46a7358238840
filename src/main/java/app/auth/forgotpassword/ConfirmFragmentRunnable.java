/*
 * Runs one of two deferred UI steps on a ConfirmForgotPasswordFragment, chosen by an action code
 * fixed at construction, so a single Runnable type can be posted for either step.
 */
package app.auth.forgotpassword;

import android.view.View;

import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment;

public final class ConfirmFragmentRunnable implements Runnable {
    /**
     * The value 0 selects the pin-code focus step; any other value selects scrolling.
     */
    public final int action;
    public final ConfirmForgotPasswordFragment fragment;

    public ConfirmFragmentRunnable(ConfirmForgotPasswordFragment confirmForgotPasswordFragment, int action) {
        this.action = action;
        this.fragment = confirmForgotPasswordFragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ConfirmForgotPasswordFragment fragment = this.fragment;
                // Focus the pin code field, then run the follow-up step after a short delay.
                fragment.binding.pinCode.requestFocus();
                View pinCode = fragment.binding.pinCode;
                // Posted through the pin code view's queue, so the ShowKeyboardRunnable runs about
                // 300 ms after focus was requested.
                pinCode.postDelayed(new ShowKeyboardRunnable(fragment), 300L);
                return;
            }
            default: {
                ConfirmForgotPasswordFragment fragment = this.fragment;
                // Scroll the content to the bottom.
                fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            }
        }
    }
}
