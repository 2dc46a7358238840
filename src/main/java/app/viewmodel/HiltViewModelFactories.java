/*
 * Builds the ViewModel factory for an activity or fragment. It resolves a ViewModelFactoryCreator
 * through an entry point on the host's component, then has the creator wrap a delegate in a
 * ComponentViewModelFactory. That factory serves class names listed in keys from the ViewModel
 * component and sends every other class to the delegate. Default arguments come from the
 * fragment's arguments or the activity intent's extras. When no delegate is given, the creator
 * substitutes a SavedStateViewModelFactory.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Objects;
import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import app.model2.CommonKt;

public final class HiltViewModelFactories {

    public interface ActivityEntryPoint {
        ViewModelFactoryCreator getFactories();
    }

    public interface FragmentEntryPoint {
        ViewModelFactoryCreator getFactories();
    }

    public static ViewModelProvider.Factory createForFragment(
            Fragment fragment,
            ViewModelProvider.Factory delegateFactory) {

        // The creator is looked up through the fragment entry point. If it is null, requireNonNull
        // throws NullPointerException before any factory is built.
        ViewModelFactoryCreator factories = CommonKt.unwrapComponent(fragment, HiltViewModelFactories.FragmentEntryPoint.class)
                .getFactories();
        Objects.requireNonNull(factories);
        return factories
                .create(
                        fragment,
                        fragment.getArguments(),
                        delegateFactory);
    }

    public static ViewModelProvider.Factory createForActivity(
            ComponentActivity activity,
            ViewModelProvider.Factory delegateFactory) {

        // The same lookup as for fragments, but through the activity entry point.
        ActivityEntryPoint entry = CommonKt.unwrapComponent(activity, ActivityEntryPoint.class);

        ViewModelFactoryCreator factories = entry.getFactories();
        Objects.requireNonNull(factories);
        // With no intent the default arguments are null. An intent without extras also yields
        // null, because getExtras returns null when none are set.
        return factories.create(activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null, delegateFactory);
    }

    /**
     * Holds the application, the annotated class names and the component builder. Each create call
     * returns a new ComponentViewModelFactory sharing the same keys and builder instance.
     * ComponentViewModelFactory overwrites that builder's saved-state handle on every annotated
     * ViewModel it creates.
     */
    public static final class ViewModelFactoryCreator {

        /**
         * The application used by the fallback factory.
         */
        public final Application application;

        /**
         * The set of @HiltViewModel-annotated class names.
         */
        public final Set<String> keys;

        /**
         * The builder used to construct the view model component.
         */
        public final ViewModelComponentBuilder viewModelComponent;

        public ViewModelFactoryCreator(
                Application application,
                Set<String> keys,
                ViewModelComponentBuilder viewModelComponent) {

            this.application = application;
            this.keys = keys;
            this.viewModelComponent = viewModelComponent;
        }

        public final ViewModelProvider.Factory create(
                SavedStateRegistryOwner owner,
                Bundle defaultArgs,
                ViewModelProvider.Factory delegateFactory) {

            // If the ComponentViewModelFactory doesn't find the ViewModel in the generated component,
            // the factory will pass the creation request to the defined delegate factory.
            // In case a delegate factory is not specified, a SavedStateViewModelFactory is used.
            if (delegateFactory == null) {
                // The fallback is built from the same owner and defaultArgs as the wrapping
                // factory, so both read the same saved state and defaults.
                delegateFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
            }

            // Routing happens in the returned factory: a class whose name is in keys is built from
            // the component, and any other class goes to delegateFactory.
            return new ComponentViewModelFactory(
                    owner,
                    defaultArgs,
                    keys,
                    delegateFactory,
                    viewModelComponent);
        }
    }
}
