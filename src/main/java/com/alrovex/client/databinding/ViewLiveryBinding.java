/*
 * Holds typed references to the views of the view_livery layout, so callers need not look them up
 * by ID. inflate inflates the layout without attaching it and may then add it to the parent. It
 * then passes the root to bind, which finds each child by ID and builds the binding. The root must
 * be a FrameLayout, because bind casts it. A missing child makes bind throw with that view's
 * resource name.
 */
package com.alrovex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovex.client.R;

import tv.garleren.livery.LiveryPlayerView;

/**
 * View binding of layout view_livery: the Livery player with its loading view, the interactive
 * WebView above it and the avatar ComposeView on top.
 */
public final class ViewLiveryBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ComposeView composeAvatarView;

    public final LiveryPlayerView liveryPlayer;

    public final ProgressBar loadingView;

    public final WebView webView;

    private ViewLiveryBinding(FrameLayout rootView, ComposeView composeAvatarView,
            LiveryPlayerView liveryPlayer, ProgressBar loadingView, WebView webView) {
        this.rootView = rootView;
        this.composeAvatarView = composeAvatarView;
        this.liveryPlayer = liveryPlayer;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewLiveryBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static ViewLiveryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false and added by hand below, so the root View itself comes
        // back rather than the parent, which inflate returns when attaching.
        View root = inflater.inflate(R.layout.view_livery, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that is not found.
     */
    public static ViewLiveryBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one shared error path, with id still
        // holding the ID that failed.
        missingId: {
            id = R.id.composeAvatarView;
            ComposeView composeAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (composeAvatarView == null) {
                break missingId;
            }

            id = R.id.liveryPlayer;
            LiveryPlayerView liveryPlayer = ViewBindings.findChildViewById(rootView, id);
            if (liveryPlayer == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all four children were found.
            return new ViewLiveryBinding((FrameLayout) rootView, composeAvatarView, liveryPlayer,
                    loadingView, webView);
        }
        // Example: if webView is absent, id equals R.id.webView and the message carries that
        // resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
