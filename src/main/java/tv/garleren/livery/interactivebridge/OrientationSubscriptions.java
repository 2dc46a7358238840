/*
 * Tracks pages subscribed to device orientation. subscribe answers the request at once with the
 * current orientation, then remembers the request id; each later configuration change sends the
 * new orientation as an event to every remembered id through the calls handler. Orientation is
 * reduced to "landscape" or "portrait", and portrait is used whenever the context, resources or
 * configuration is missing or the orientation is anything other than landscape.
 */
package tv.garleren.livery.interactivebridge;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashSet;

class OrientationSubscriptions {
    private final String sourceId;
    private final InteractiveBridgeCallsHandler callsHandler;
    private final HashSet<String> subscribers = new HashSet<>();

    public OrientationSubscriptions(String sourceId, InteractiveBridgeCallsHandler callsHandler) {
        this.sourceId = sourceId;
        this.callsHandler = callsHandler;
    }

    public void subscribe(String messageId, Context context) {
        // Send the first resolve message.
        callsHandler.sendMessage(new ResolveMessage
                (messageId, sourceId, orientationFromContext(context)));

        synchronized (subscribers) {
            subscribers.add(messageId);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            // Ignore since there's no config to extract from.
            return;
        }

        // Send update to subscribers, if any.
        String orientation = orientationFromConfiguration(newConfig);
        synchronized (subscribers) {
            // An event goes to each subscriber on every configuration change, even if the
            // orientation itself is unchanged.
            for (String s : subscribers) {
                callsHandler.sendMessage(new EventMessage(s, sourceId, orientation));
            }
        }
    }

    public void clear() {
        synchronized (subscribers) {
            subscribers.clear();
        }
    }

    private String orientationFromContext(Context context) {
        if (context == null) {
            return "portrait";
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return "portrait";
        }

        Configuration config = resources.getConfiguration();
        return orientationFromConfiguration(config);
    }

    private String orientationFromConfiguration(Configuration config) {
        if (config == null) {
            return "portrait";
        }

        int orientation = config.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }

        return "portrait";
    }
}
