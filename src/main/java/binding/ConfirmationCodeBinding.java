/*
 * Wraps the views of the confirmation-code screen so callers get typed fields instead of looking
 * views up themselves. The static inflate method creates the layout, optionally adds it to a
 * parent, then finds each required child by id in a fixed order. If every child is found, it
 * builds the binding; the first missing child stops the search and the method throws with that
 * view's resource name. getRoot returns the outer ScrollView, which is also exposed as scrollView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovex.client.R;
import com.alrovex.client.base.ui.PinEditText;

public final class ConfirmationCodeBinding implements ViewBinding {
    public final ScrollView rootView;

    public final ComposeView button;

    public final PinEditText pinCode;

    public final ScrollView scrollView;

    public final ComposeView subtitle;

    public final ComposeView title;

    @Override
    public View getRoot() {
        return rootView;
    }

    public ConfirmationCodeBinding(ScrollView rootView, ComposeView button,
                                    PinEditText pinCode, ScrollView scrollView, ComposeView subtitle,
            ComposeView title) {
        this.rootView = rootView;
        this.button = button;
        this.pinCode = pinCode;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static ConfirmationCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the inflated root, not the parent, is
        // returned; attaching is then done by hand with addView, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_confirmation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id holds the view looked up last, so a missing view can be reported by name
        int id;
        // Each break leaves this block and skips the return, reaching the throw with id still set
        // to the view that was not found.
        missingId: {
            // The button and title ids come from tv.garleren.livery.R, not this app's R.
            id = tv.garleren.livery.R.id.button;
            ComposeView button = ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.pinCode;
            PinEditText pinCode = ViewBindings.findChildViewById(root, id);
            if (pinCode == null) {
                break missingId;
            }

            // The root itself is the scroll view, so rootView and scrollView end up as the same
            // object; the cast fails with ClassCastException if the layout's root is not a
            // ScrollView.
            ScrollView scrollView = (ScrollView) root;

            id = R.id.subtitle;
            ComposeView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            id = tv.garleren.livery.R.id.title;
            ComposeView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            return new ConfirmationCodeBinding((ScrollView) root, button, pinCode,
                    scrollView, subtitle, title);
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the message
        // names the missing view rather than a raw number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
