/*
 * Builds the activity's Hilt component lazily on first request and supplies Hilt's view model
 * factory in place of the base one.
 */
package app.bingo.ui;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.base.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.reflect.KClass;

/**
 * Hilt base of the bingo activity: holds the component and injects the activity once a context
 * is available.
 */
public abstract class BingoBaseActivity<VM extends BaseViewModel> extends BaseActivity<VM>
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public BingoBaseActivity(KClass<VM> viewModelClass) {
        super(viewModelClass);
        addOnContextAvailableListener(new BingoActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a manager built
        // on another thread, and the recheck under componentLock keeps a second one from being
        // built.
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
        // Hilt's factory receives the base factory as its delegate for view models that Hilt does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
