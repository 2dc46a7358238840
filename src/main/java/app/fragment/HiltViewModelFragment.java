package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;
import app.base.LocalizedComposeFragment;

import com.alrovex.client.auth.ui.splash.SplashFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.viewmodel.HiltViewModelFactories;
import kotlin.reflect.KClass;

/**
 * Hilt base for fragments. b() creates the component manager on first use, and inject() casts the
 * result of b() to inject a SplashFragment.
 */
public abstract class HiltViewModelFragment<VM extends BaseViewModel> extends LocalizedComposeFragment<VM> implements GeneratedComponentManager<Object> {

	// ContextWrapper for this fragment.
	public ContextWrapper contextWrapper;

	// The component manager of this fragment, created lazily.
	public volatile FragmentComponentManager componentManager;

	// Lock object used to make sure that componentManager is created only once.
	public final Object componentLock = new Object();

	// Whether this fragment has been injected.
	public boolean injected = false;

	public HiltViewModelFragment(KClass<VM> provider) {
		super(provider);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Note: Do not override this method.
	 */
	@Override
	public final Object generatedComponent() {
		// Double-checked locking. The volatile field lets the unlocked check see only a fully
		// built manager, and the lock ensures a single manager is created.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					// Note: the creation of the new instance of componentManager() should happen only once.
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Returns the Hilt context wrapper, or null if neither the base class context nor the wrapper exists.
	 *
	 * @return The fragment's context.
	 */
	@Override
	public Context getContext() {
		// If this Fragment was already given a context wrapper previously, still return it.
		if (super.getContext() == null && contextWrapper == null) {
			// Reached only when the fragment never had a context. Once a wrapper exists, it keeps
			// being returned even after the base context is gone.
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return HiltViewModelFactories.createForFragment(this, super.getDefaultViewModelProviderFactory());
	}

	/**
	 * Wraps super.getContext() as it is at the first call and never replaces the wrapper, so call
	 * this only after super.onAttach.
	 */
	public final void initContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(
					super.getContext(), this);
		}
	}

	/**
	 * Injects this fragment through the generated component, once.
	 */
	public void inject() {
		// The flag is set before injecting. Both onAttach overloads together inject at most once,
		// and a failed injection is not retried. The cast needs the runtime instance to be a
		// SplashFragment.
		if (!injected) {
			injected = true;
			((SplashFragmentInjector) generatedComponent()).injectSplashFragment((SplashFragment) this);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Inject the fragment if it hasn't been injected before.
		initContextWrapper();
		inject();
	}

	/**
	 * Wraps the base class layout inflater's context in a Hilt fragment context wrapper.
	 */
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		// Builds a new wrapper on every call, separate from contextWrapper.
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Ensure that the base class context is not lost.
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The existing wrapper is never replaced, so it must belong to the activity now attaching.
		// The message rules out retained fragments.
		ContextWrapper wrapper = contextWrapper;
		Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with " +
				"different Context! Hilt Fragments should not be retained.");

		initContextWrapper();
		// Inject the fragment if it hasn't been injected before.
		inject();
	}
}
