/*
 * Binds layout view_nav_host, whose root is itself the FragmentContainerView, so rootView and
 * navHostFragment are one view; inflate hands the detached root to bind.
 */
package com.alrovex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.alrovex.client.R;

/**
 * View binding of layout view_nav_host: a single FragmentContainerView holding the NavHostFragment.
 */
public final class ViewNavHostBinding implements ViewBinding {
    public final FragmentContainerView rootView;

    public final FragmentContainerView navHostFragment;

    private ViewNavHostBinding(FragmentContainerView rootView, FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewNavHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the returned view the layout root
        // rather than parent, which the cast in bind relies on.
        View root = inflater.inflate(R.layout.view_nav_host, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewNavHostBinding bind(View rootView) {
        FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
        return new ViewNavHostBinding(navHostFragment, navHostFragment);
    }
}
