/*
 * Gives the activity a component built on first request and a view model factory routed through
 * Hilt. The constructor registers a listener that runs once a context exists.
 */
package app.lobby;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the lobby activity: holds the component and injects the activity once a context
 * is available.
 */
public abstract class LobbyBaseActivity extends FragmentActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public LobbyBaseActivity() {
        super();
        addOnContextAvailableListener(new LobbyActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Once the manager is set, callers skip the lock; the inner check keeps two racing threads
        // from both building one.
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
        // Hilt's activity factory wraps the inherited default factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
