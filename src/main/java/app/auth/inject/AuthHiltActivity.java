/*
 * Base activity that builds its dependency component lazily and injects itself through
 * ActivityInjectListener, which the constructor registers and which calls generatedComponent on
 * first context. It also replaces the default ViewModel factory with one from
 * HiltViewModelFactories that wraps the superclass default.
 */
package app.auth.inject;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.base.BaseViewModel;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import kotlin.reflect.KClass;
import app.viewmodel.HiltViewModelFactories;

public abstract class AuthHiltActivity<VM extends BaseViewModel> extends BaseActivity<VM> implements GeneratedComponentManager {

    /**
     * Volatile for the double-checked locking in generatedComponent: a thread that reads a
     * non-null value sees a fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ActivityInjectListener just before injection, so later context callbacks do not
     * inject again.
     */
    public boolean injected = false;

    public AuthHiltActivity(KClass<VM> viewModelFactoryProvider) {
        super(viewModelFactoryProvider);
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock ensures that two threads racing past the first
            // check still create only one manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Get the preferred ViewModelProvider factory.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();

        // Get an instance of the component view model factory, and use the preferred factory as a delegate.
        return HiltViewModelFactories.createForActivity(this, defaultFactory);
    }
}
