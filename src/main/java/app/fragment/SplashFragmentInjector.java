package app.fragment;

import com.alrovex.client.auth.ui.splash.SplashFragment;

/**
 * HiltViewModelFragment.inject casts the result of b() to this type.
 */
public interface SplashFragmentInjector {
	// This is the injector generated for the field injection entry point.
	void injectSplashFragment(SplashFragment fragment);
}
