/*
 * Binds layout dialog_bottomsheet, whose FrameLayout root is the only view exposed; inflate builds
 * the view, optionally adds it to parent, then wraps it through bind.
 */
package com.alrovex.client.ui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.alrovex.client.R;

public final class DialogBottomsheetBinding implements ViewBinding {
    public final FrameLayout rootView;

    @Override
    public View getRoot() {
        return rootView;
    }

    public DialogBottomsheetBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView after keeps the returned view the layout root,
        // not parent.
        View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast fails if the layout root is not a FrameLayout.
     */
    public static DialogBottomsheetBinding bind(View rootView) {
        return new DialogBottomsheetBinding((FrameLayout) rootView);
    }
}
