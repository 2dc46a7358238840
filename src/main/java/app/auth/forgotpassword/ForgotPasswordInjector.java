/*
 * Component contract that injects a ForgotPasswordFragment's dependencies.
 */
package app.auth.forgotpassword;

import com.alrovex.client.auth.ui.forgotpassword.ForgotPasswordFragment;

public interface ForgotPasswordInjector {
  void inject(ForgotPasswordFragment forgotPasswordFragment);
}
