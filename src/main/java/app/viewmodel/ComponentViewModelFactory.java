package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import app.model2.CommonKt;
import app.inject2.AppComponent;
import javax.inject.Provider;

/**
 * Routes by fully qualified class name: names in keys go to hiltFactory, every other class to
 * delegate.
 */
public final class ComponentViewModelFactory implements ViewModelProvider.Factory {

    public interface ViewModelEntryPoint {
        Set<String> getViewModelKeys();

        ViewModelComponentBuilder getViewModelComponent();
    }

    /*
     * The set of @HiltViewModel-annotated class names that can be created with this factory.
     */
    public final Set<String> keys;

    /*
     * The delegate factory that will be used to resolve general ViewModels.
     */
    public final ViewModelProvider.Factory delegate;

    /*
     * The factory which will be used to create ViewModels of keys specified by the keys set
     */
    public final AbstractSavedStateViewModelFactory hiltFactory;

    public ComponentViewModelFactory(
            SavedStateRegistryOwner owner,
            Bundle defaultArgs,
            Set<String> keys,
            ViewModelProvider.Factory delegate,
            ViewModelComponentBuilder viewModelComponentBuilder) {
        this.keys = keys;
        this.delegate = delegate;
        // The saved-state base class supplies a SavedStateHandle for each request, which this
        // override feeds into the view model component.
        this.hiltFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                AppComponent.ViewModelComponentBuilderImpl builder = (AppComponent.ViewModelComponentBuilderImpl) viewModelComponentBuilder;
                Objects.requireNonNull(builder);
                Objects.requireNonNull(handle);
                // The handle must be on the builder before the component is built; each request
                // builds a fresh component around its own handle.
                builder.savedStateHandle = handle;
                CommonKt.checkBuilderRequirement(handle, SavedStateHandle.class);
                // Providers are keyed by class name, the same strings held in keys.
                Provider<ViewModel> provider = CommonKt.unwrapComponent(
                                new AppComponent.ViewModelComponentImpl(builder.appComponent, builder.retainedComponent, builder.savedStateHandle, null),
                                ViewModelProviders.class)
                        .getProviders()
                        .get(modelClass.getName());
                // A name listed in keys but missing from the provider map is an inconsistent
                // binding; this throws instead of falling back to the delegate.
                if (provider == null) {
                    throw new IllegalStateException(new StringBuilder("Expected the @HiltViewModel-annotated class '")
                            .append(modelClass.getName())
                            .append("' to be available in the multi-binding of @HiltViewModelMap but none was found.")
                            .toString());
                }
                // Unchecked cast; it holds as long as each map entry produces an instance of its
                // named class.
                return (T) provider.get();
            }
        };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (keys.contains(modelClass.getName())) {
            // Dispatch to the HiltFactory if the ViewModel is a @HiltViewModel
            return hiltFactory.create(modelClass);
        }
        // Defer to the defined delegate factory, or the default one if one was not
        // supplied
        return delegate.create(modelClass);
    }

    public interface ViewModelProviders {
        Map<String, Provider<ViewModel>> getProviders();
    }
}
