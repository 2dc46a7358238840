/*
 * Gives ErrorFragment its dependency component and a context wrapped around this fragment. Either
 * onAttach overload builds the context wrapper once and then calls inject. inject casts the lazily
 * built component to ErrorFragmentInjector and passes it this fragment. The component manager is
 * created under componentLock, and the injected flag keeps a later attach from injecting a second
 * time. getContext and onGetLayoutInflater both hand out wrapped contexts instead of the host's
 * own.
 */
package com.alrovex.client.auth.ui.error;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.reflect.KClass;

/**
 * Hilt base of ErrorFragment (Hilt's generated fragment base, in readable form): holds the fragment
 * component and injects the fragment once it is attached.
 */
public abstract class Hilt_ErrorFragment<VM extends BaseViewModel>
    extends BaseFragment<VM> implements GeneratedComponentManager<Object> {
  public ContextWrapper fragmentContextWrapper;

  public final Object componentLock = new Object();

  public volatile FragmentComponentManager componentManager;

  public boolean injected = false;

  public Hilt_ErrorFragment(KClass<VM> viewModelClass) {
    super(viewModelClass);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked read skip the lock once it is
    // set, and the second check inside the lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (fragmentContextWrapper == null) {
      fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach, both are null, so null is returned rather than wrapping a missing context.
    // Once the wrapper exists, it is returned even if the base context has gone.
    if (super.getContext() == null && fragmentContextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return fragmentContextWrapper;
  }

  public void inject() {
    if (!injected) {
      // Set before the call so that a repeated attach does not inject twice.
      injected = true;
      ((ErrorFragmentInjector) generatedComponent()).injectErrorFragment((ErrorFragment) this);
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
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = fragmentContextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity; attaching to a
    // different activity fails here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
