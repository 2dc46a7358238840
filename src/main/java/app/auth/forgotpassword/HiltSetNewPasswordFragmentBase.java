/*
 * Provides SetNewPasswordFragment with a Hilt component and a context wrapped for it. The
 * component manager is created lazily with double-checked locking. Each onAttach overload wraps
 * the host context and then injects exactly once. getContext and onGetLayoutInflater expose
 * wrapped contexts for the fragment and its views. The Activity overload additionally rejects a
 * host different from the one already wrapped.
 */
package app.auth.forgotpassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;
import app.base.LocalizedComposeFragment;
import com.alrovex.client.auth.ui.forgotpassword.SetNewPasswordFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link SetNewPasswordFragment}: holds the component and injects the
 * fragment when it is attached.
 */
public abstract class HiltSetNewPasswordFragmentBase<VM extends BaseViewModel>
    extends LocalizedComposeFragment<VM> implements GeneratedComponentManager {
  /**
   * Made once on attach and kept for the fragment's lifetime, including after detach.
   */
  public ContextWrapper fragmentContextWrapper;

  public final Object componentLock = new Object();

  /**
   * Volatile, so a thread that skips the lock still sees a completely constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Flipped before the injector call, so injection is attempted at most once, even if it throws.
   */
  public boolean injected = false;

  public HiltSetNewPasswordFragmentBase(kotlin.reflect.KClass<VM> viewModelProvider) {
    super(viewModelProvider);
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only before any attach. Afterwards the saved wrapper is returned, even while
    // super.getContext() is null.
    if (super.getContext() == null && fragmentContextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return fragmentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    if (fragmentContextWrapper == null) {
      Context context = super.getContext();
      fragmentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  /**
   * The cast only holds when this is a SetNewPasswordFragment; other subclasses get a
   * ClassCastException.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SetNewPasswordInjector) generatedComponent()).inject((SetNewPasswordFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Wrapping comes first, so the fragment's context is the wrapper by the time injection runs.
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per inflater links the inflated views to this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // For Hilt Fragments we should not encounter more than one Activity while the Fragment is
    // attached.
    ContextWrapper wrapper = fragmentContextWrapper;
    // A first attach passes because no wrapper exists yet. A later attach to a different activity
    // than the wrapped one fails.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
