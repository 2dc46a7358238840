package com.alrovex.client.auth.ui.error;

/**
 * Hilt_ErrorFragment casts the fragment component to this to inject the fragment.
 */
public interface ErrorFragmentInjector {
  void injectErrorFragment(ErrorFragment fragment);
}
