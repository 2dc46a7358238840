/*
 * Context-availability callback that injects the owning AuthHiltActivity the first time a context
 * arrives. It casts the activity's generated component to AuthInjector and the activity to
 * AuthActivity.
 */
package app.auth.inject;

import android.content.Context;

import com.alrovex.client.auth.ui.AuthActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityInjectListener implements OnContextAvailableListener {
    public final AuthHiltActivity activity;

    public ActivityInjectListener(AuthHiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        AuthHiltActivity activity = this.activity;
        // Inject only once, the first time a context becomes available.
        if (!activity.injected) {
            // The flag is set before inject runs, so a repeated or re-entrant callback during
            // injection skips the block instead of injecting twice.
            activity.injected = true;
            ((AuthInjector) activity.generatedComponent()).inject((AuthActivity) activity);
        }
    }
}
