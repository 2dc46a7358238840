/*
 * Binds the views of the activity_lobby layout, exposing the root, a divider view and a media
 * player view as typed fields. Both inflate overloads inflate the layout and then delegate to
 * bind, which can also be called directly on a view that is already inflated. bind looks up the
 * divider, the navigation host container and the player view in that order, and throws if any is
 * absent. The container must be present for binding to succeed even though only the divider and
 * player view are stored.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovex.client.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * getRoot always hands back the ConstraintLayout given to the constructor.
 */
public final class PlayerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;

    /**
     * the actual view to play the media with.
     */
    public final PlayerView playerView;

    @Override
    public View getRoot() {
        return rootView;
    }

    public PlayerBinding(
            ConstraintLayout rootView,
            View dividerView,
            FragmentContainerView playContainerView,
            PlayerView playerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.playerView = playerView;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToParent false means no parent layout params are
        // applied to the root.
        return inflate(inflater, null, false);
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView keeps the returned view as
        // the layout root instead of the parent.
        View root = inflater.inflate(R.layout.activity_lobby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that is not found.
     */
    public static PlayerBinding bind(View rootView) {
        int id;
        // A break from any lookup skips the return and reaches the throw below, with id naming the
        // view that was not found.
        missingId: {
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.nav_host_fragment;
            FragmentContainerView playContainerView = ViewBindings.findChildViewById(rootView, id);
            if (playContainerView == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new PlayerBinding((ConstraintLayout) rootView, dividerView, playContainerView,
                    playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
