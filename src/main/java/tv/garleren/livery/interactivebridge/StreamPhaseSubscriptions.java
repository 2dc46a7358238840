/*
 * Keeps the last known stream phase and the ids of requests subscribed to it. Each change to a
 * new, non-null phase is sent by name as an event to every subscriber through the calls handler.
 */
package tv.garleren.livery.interactivebridge;

import android.content.Context;

import java.util.HashSet;

import tv.garleren.livery.LiveryStreamPhase;

public class StreamPhaseSubscriptions {
    private final String sourceId;
    private final InteractiveBridgeCallsHandler callsHandler;
    private final HashSet<String> subscribers = new HashSet<>();
    private LiveryStreamPhase streamPhase;

    public StreamPhaseSubscriptions(String sourceId, InteractiveBridgeCallsHandler callsHandler) {
        this.sourceId = sourceId;
        this.callsHandler = callsHandler;
    }

    public void subscribe(String messageId, Context context) {
        // Send the first resolve message, if the phase is already known.
        if (streamPhase != null) {
            callsHandler.sendMessage(new ResolveMessage<>(messageId, sourceId, streamPhase.name()));
        }
        synchronized (subscribers) {
            subscribers.add(messageId);
        }
    }

    public void clear() {
        synchronized (subscribers) {
            subscribers.clear();
        }
    }

    public void setStreamPhase(LiveryStreamPhase phase) {
        if (phase == null) {
            return;
        }

        // Repeating the current phase sends nothing.
        if (phase.equals(streamPhase)) {
            return;
        }

        this.streamPhase = phase;

        synchronized (subscribers) {
            for (String s : subscribers) {
                callsHandler.sendMessage(new EventMessage(s, sourceId, streamPhase.name()));
            }
        }
    }
}
