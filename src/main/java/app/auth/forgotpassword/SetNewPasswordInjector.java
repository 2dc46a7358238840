package app.auth.forgotpassword;

import com.alrovex.client.auth.ui.forgotpassword.SetNewPasswordFragment;

/**
 * The fragment base casts its Hilt component to this to inject the fragment.
 */
public interface SetNewPasswordInjector {
  void inject(SetNewPasswordFragment setNewPasswordFragment);
}
