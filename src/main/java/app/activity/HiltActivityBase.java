/*
 * Lazily creates the activity's Hilt component manager and registers a listener that injects the
 * activity once its context is available. View models are created through Hilt's activity factory,
 * which wraps the default factory.
 */
package app.activity;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseComposeActivity;
import app.base.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the Alrovex activity: holds the component and injects the activity once a
 * context is available.
 */
public abstract class HiltActivityBase<VM extends BaseViewModel> extends BaseComposeActivity<VM>
        implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully published manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by AlrovexActivityContextListener; it becomes true at the first injection.
     */
    public boolean injected = false;

    public HiltActivityBase(kotlin.reflect.KClass<VM> viewModelProvider) {
        super(viewModelProvider);
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new AlrovexActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: at most one manager is created, even when several first calls
        // arrive at the same time.
        if (componentManager == null) {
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
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
