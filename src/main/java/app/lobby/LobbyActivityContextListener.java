/*
 * Injects the lobby activity on its first context-available event. The base activity registers
 * this listener in its constructor, and the listener checks and sets the activity's shared
 * injected flag before it asks the activity's component to inject it.
 */
package app.lobby;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alrovex.client.lobby.LobbyActivity;

/**
 * Runs the lobby activity's injection once a context exists, during creation.
 */
public class LobbyActivityContextListener implements OnContextAvailableListener {
    public final LobbyBaseActivity activity;

    public LobbyActivityContextListener(LobbyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((LobbyActivityInjector) activity.generatedComponent()).injectLobbyActivity((LobbyActivity) activity);
        }
    }
}
