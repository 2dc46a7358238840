package base.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseComposeFragment;
import app.base.BaseViewModel;
import app.viewmodel.HiltViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.reflect.KClass;

/**
 * Hilt base of {@link AlertDialog2}: holds the fragment's component and injects the alert dialog when it is
 * attached.
 */
public abstract class BaseDialog<VM extends BaseViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager<Object> {

	// ContextWrapper for this fragment.
	public ContextWrapper contextWrapper;

	// The component manager of this fragment, created lazily.
	public volatile FragmentComponentManager componentManager;

	// Lock object used to make sure that componentManager is created only once.
	public final Object componentLock = new Object();

	// Whether this fragment has been injected.
	public boolean injected = false;

	public BaseDialog(KClass<VM> provider) {
		super(provider);
	}

	@Override
	public final Object generatedComponent() {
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

	@Override
	public Context getContext() {
		// If this Fragment was already given a context wrapper previously, still return it.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return HiltViewModelFactories.createForFragment(this, super.getDefaultViewModelProviderFactory());
	}

	public final void initContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
	}

	public void inject() {
		// Inject the fragment if it hasn't been injected before.
		if (!injected) {
			injected = true;
			((AlertDialog2Injector) generatedComponent()).injectAlertDialog2((AlertDialog2) this);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContextWrapper();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Ensure that the base class context is not lost.
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
		Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with " +
				"different Context! Hilt Fragments should not be retained.");
		initContextWrapper();
		inject();
	}
}
