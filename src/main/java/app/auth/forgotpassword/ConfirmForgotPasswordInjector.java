/*
 * Component contract that injects a ConfirmForgotPasswordFragment's dependencies.
 */
package app.auth.forgotpassword;

import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment;

public interface ConfirmForgotPasswordInjector {
  void inject(ConfirmForgotPasswordFragment confirmForgotPasswordFragment);
}
