package app.webpage;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseComposeActivity;
import app.base.BaseViewModel;
import app.viewmodel.HiltViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Activity counterpart of HiltViewModelFragment. Injection is driven by WebPageContextListener,
 * not by an override here.
 */
public abstract class HiltWebPageActivity<VM extends BaseViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager<Object> {

	// A generated component to manage Hilt.
	public volatile ActivityComponentManager componentManager;

	// Lock object used to make sure that componentManager is created only once.
	public final Object componentLock = new Object();

	// Whether or not the activity has been injected.
	public boolean injected = false;

	public HiltWebPageActivity(kotlin.reflect.KClass<VM> provider) {
		super(provider);
		// Registered in the constructor so the listener is in place before the context becomes
		// available.
		addOnContextAvailableListener(new WebPageContextListener(this));
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Note: Do not override this method.
	 */
	@Override
	public final Object generatedComponent() {
		// Same double-checked locking as the fragment: a volatile read outside the lock, and a
		// single creation inside it.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					// Note: the creation of the new instance of componentManager() should happen only once.
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
	}
}
