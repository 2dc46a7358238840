/*
 * Holds typed references to a ConstraintLayout root and one image view; it has no inflate or bind
 * method, so callers pass already-found views straight to the constructor.
 */
package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView imageView;

    @Override
    public View getRoot() {
        return rootView;
    }

    public ConstraintImageBinding(
            ConstraintLayout rootView,
            AppCompatImageView otherImageView,
            AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }
}
