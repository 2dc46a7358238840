package base;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;
import app.viewmodel.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.reflect.KClass;

/**
 * Hilt base of the main activity: holds the activity component, through which its fragments are
 * injected, and creates view models from the component. The activity itself has no injected fields.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends app.base.BaseActivity<VM>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public BaseActivity(KClass<VM> viewModelClass) {
        super(viewModelClass);
    }

    @Override
    public final Object generatedComponent() {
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
        return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
