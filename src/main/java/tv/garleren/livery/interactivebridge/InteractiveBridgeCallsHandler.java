/*
 * Implements the SDK side of a postMessage protocol with interactive web content. Outgoing
 * messages are serialized with Gson and run as window.postMessage scripts through the
 * ScriptEvaluator, while incoming JSON is parsed in handleMessage and dispatched by type. Until a
 * handshake resolves, every non-handshake outgoing message is queued in pendingMessages, and
 * onHandshakeResolved flushes the queue. Ids of sent messages are remembered so their echoes are
 * ignored, and custom-command callbacks are kept by message id until a resolve or reject arrives.
 * Listener calls and callback deliveries run later on the player handler via HandlerTask, and
 * reset returns everything to the pre-handshake state.
 */
package tv.garleren.livery.interactivebridge;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import tv.garleren.livery.LiveryLog;
import tv.garleren.livery.LiveryPlayerView;
import tv.garleren.livery.LiveryStreamPhase;

/** Handles calls to the interactive bridge. */
public class InteractiveBridgeCallsHandler {

    public interface ScriptEvaluator {

        /** Received JS script to evaluate */
        void evaluate(String script);
    }

    private static final String TAG = "InteractiveBridgeCallsHandler";

    /** Supported bridge version. */
    private final Version version = new Version(1, 1, 1);

    /**
     * Random per-instance id sent as the sender of every message; handleVersionResolve treats a
     * resolve whose id equals it as completing the handshake.
     */
    private final String sourceId;

    private final LiveryPlayerView playerView;

    private final ScriptEvaluator scriptEvaluator;

    /** Whether the initial handshake has completed. */
    private boolean handshakeComplete = false;

    /** Messages whose transmission is deferred until the handshake completes. */
    private final ArrayList<LiveryMessage> pendingMessages = new ArrayList<>();

    /**
     * Callbacks waiting for a response from the interactive code. Keyed by the message id. Values
     * are the callback instances.
     */
    private final HashMap<String, LiveryInteractiveBridge.CustomCommandResponseCallback>
            responseCallbacks = new HashMap<>();

    /** ids of messages that originated here. */
    private final HashSet<String> sentMessageIds = new HashSet<>();

    private LiveryInteractiveBridge.CustomCommandListener customCommandListener;

    /**
     * Guards customCommandListener, which setCustomCommandListener may replace while
     * handleCustomCommand and dispatchCustomCommand read it.
     */
    private final Object listenerLock = new Object();

    private final OrientationSubscriptions orientationSubscriptions;

    private final StreamPhaseSubscriptions streamPhaseSubscriptions;

    private final Gson gson;

    public InteractiveBridgeCallsHandler(LiveryPlayerView playerView,
            ScriptEvaluator scriptEvaluator) {
        this.playerView = playerView;
        this.scriptEvaluator = scriptEvaluator;
        sourceId = UUID.randomUUID().toString();
        orientationSubscriptions = new OrientationSubscriptions(sourceId, this);
        streamPhaseSubscriptions = new StreamPhaseSubscriptions(sourceId, this);
        // Both a serializer and a deserializer are registered for Version, so versions in
        // handshake and resolve messages are written and read in that custom form.
        gson = new GsonBuilder()
                .registerTypeAdapter(Version.class, new Version.Serializer())
                .registerTypeAdapter(Version.class, new Version.Deserializer()).create();

        LiveryLog.d(TAG, "sourceId = " + sourceId);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientationSubscriptions.onConfigurationChanged(newConfig);
    }

    public void reset() {
        // Queued messages are dropped rather than sent, and both subscription sets are emptied, so
        // the page must handshake and subscribe again.
        handshakeComplete = false;
        pendingMessages.clear();
        orientationSubscriptions.clear();
        streamPhaseSubscriptions.clear();

        synchronized (responseCallbacks) {
            // Complete all outstanding requests.
            for (LiveryInteractiveBridge.CustomCommandResponseCallback cb : responseCallbacks
                    .values()) {
                // Each outstanding callback is completed with a null value and a null error;
                // unlike completeCallback, this runs directly on the calling thread while holding
                // the lock.
                cb.result(null, null);
            }

            responseCallbacks.clear();
        }

        synchronized (sentMessageIds) {
            sentMessageIds.clear();
        }
    }

    public void sendHandshake() {
        // Once the handshake is complete this does nothing; before that, each call sends a fresh
        // handshake.
        if (!handshakeComplete) {
            sendMessage(new HandshakeMessage(sourceId, version));
        }
    }

    /**
     * Called when a message to this SDK is received.
     */
    public boolean handleMessage(String json) {
        LiveryMessage msg;
        try {
            // Parsed as the base type only to read the id and type; each handler parses the same
            // JSON again into its specific class.
            msg = gson.fromJson(json, LiveryMessage.class);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return false;
        }

        // Ignore messages originating here.
        boolean messageSentHere = false;
        synchronized (sentMessageIds) {
            // Removing the id means only the first arrival of each sent id is ignored; a second
            // arrival with the same id would be handled normally.
            messageSentHere = sentMessageIds.remove(msg.id);
        }

        if (messageSentHere) {
            LiveryLog.v(TAG, "Ignoring message " + msg + " sourceId = " + sourceId);
            return false;
        }

        LiveryLog.d(TAG, "handling message " + msg);

        // A missing type falls into the UNKNOWN branch, which logs the message and returns false.
        LiveryMessageType type = msg.type == null ? LiveryMessageType.UNKNOWN : msg.type;
        switch (type) {
            case HANDSHAKE:
                return handleHandshake(json);
            case RESOLVE:
                return handleResolve(json);
            case COMMAND:
                return handleCommand(json);
            case CUSTOM_COMMAND:
                return handleCustomCommand(json);
            case REJECT:
                return handleReject(json);
            case UNKNOWN:
            default:
                LiveryLog.i(TAG, "Unhandled message " + msg + " json [" + json + "]");
        }

        return false;
    }

    public void onStreamPhaseChanged(LiveryStreamPhase streamPhase) {
        // Send subscription notifications when the stream phase changes, if we have at least one
        // subscriber.
        streamPhaseSubscriptions.setStreamPhase(streamPhase);
    }

    private boolean handleHandshake(String json) {
        // A repeated handshake after completion counts as handled and gets no reply.
        if (handshakeComplete) {
            return true;
        }

        HandshakeMessage hs;
        try {
            hs = gson.fromJson(json, HandshakeMessage.class);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return false;
        }

        Version reflectedVersion = hs.version;
        // Only the major numbers are compared: against 1.1.1, a peer at 2.0.0 is rejected, while
        // 1.9.0 or 0.5.0 is accepted.
        if (reflectedVersion.major > version.major) {
            sendMessage(new RejectMessage(hs.id, "Versions do not match.", sourceId));
            return true;
        }

        // Versions are good. We are done.
        sendMessage(new ResolveMessage(hs.id, sourceId, reflectedVersion));
        onHandshakeResolved();
        return true;
    }

    public void sendCustomCommand(String name, String arg,
            LiveryInteractiveBridge.CustomCommandResponseCallback callback) {
        CustomCommandMessage innerMessage =
                new CustomCommandMessage(name, arg, UUID.randomUUID().toString(), sourceId);
        synchronized (responseCallbacks) {
            responseCallbacks.put(innerMessage.id, callback);
        }
        sendMessage(innerMessage);
    }

    public <T extends LiveryMessage> void sendMessage(T message) {
        // Handshake messages skip the queue; every other message waits in pendingMessages until
        // handshakeComplete is set.
        if (!LiveryMessageType.HANDSHAKE.equals(message.type) && !handshakeComplete) {
            // Defer sending until the handshake is complete.
            pendingMessages.add(message);
            return;
        }

        LiveryLog.d(TAG, "Sending message " + message);

        String json;
        try {
            json = gson.toJson(message);
        } catch (Exception e) {
            // On an encoding failure the message is dropped, and its id is never recorded.
            LiveryLog.w(TAG, "Unable to encode message " + message, e);
            return;
        }

        synchronized (sentMessageIds) {
            // The id is recorded before evaluation, so when this message comes back through
            // handleMessage it is recognised and skipped.
            sentMessageIds.add(message.id);
        }

        // The JSON goes in as a JavaScript object literal, and '*' allows any target origin.
        String js = "window.postMessage(" + json + ", '*')";

        scriptEvaluator.evaluate(js);
    }

    private boolean handleReject(String json) {
        RejectMessage message;
        try {
            message = gson.fromJson(json, RejectMessage.class);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return false;
        }

        // A reject without an id cannot be matched to a callback.
        if (message == null || TextUtils.isEmpty(message.id)) {
            return false;
        }

        return completeCallback(message);
    }

    /**
     * The callback is looked up and removed under one lock, so a reply completes it at most once;
     * it is then invoked on the player handler through a kind-0 HandlerTask. Returns false when no
     * callback waits for the id.
     */
    private <T extends LiveryMessage> boolean completeCallback(T message) {
        synchronized (responseCallbacks) {
            LiveryInteractiveBridge.CustomCommandResponseCallback cb =
                    responseCallbacks.get(message.id);
            if (cb == null) {
                return false;
            }

            responseCallbacks.remove(message.id);
            playerView.postOnPlayerHandler(new HandlerTask(message, cb));
            return true;
        }
    }

    private boolean handleResolve(String json) {
        ResolveMessage<String> message;
        try {
            message = gson.fromJson(json, ResolveMessage.class);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return false;
        }

        if (message == null || TextUtils.isEmpty(message.id)) {
            return false;
        }

        // A resolve is first tried as the answer to our handshake; only if that fails is it
        // treated as a custom-command reply.
        if (handleVersionResolve(json)) {
            // Versions complete.
            return true;
        }

        return completeCallback(message);
    }

    private boolean handleVersionResolve(String json) {
        ResolveMessage<Version> message;
        try {
            Type type = new TypeToken<ResolveMessage<Version>>() {}.getType();
            // If the value cannot be read as a Version, the exception is logged and false
            // returned, which lets handleResolve go on to completeCallback.
            message = gson.fromJson(json, type);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return false;
        }

        if (message == null || TextUtils.isEmpty(message.id)) {
            return false;
        }

        if (!message.id.equals(sourceId)) {
            return false;
        }

        onHandshakeResolved();

        return true;
    }

    private void onHandshakeResolved() {
        // The flag is set before replaying, so sendMessage sends each queued message instead of
        // appending it again to the list being iterated.
        handshakeComplete = true;

        for (LiveryMessage msg : pendingMessages) {
            sendMessage(msg);
        }

        pendingMessages.clear();
    }

    private boolean handleCustomCommand(String json) {
        CustomCommandMessage message = parseMessage(json, CustomCommandMessage.class);
        if (message == null) {
            return false;
        }

        // The listener is checked here only to report whether the command can be handled;
        // dispatchCustomCommand checks it again when the task runs, because it may have been
        // cleared in between.
        synchronized (listenerLock) {
            if (customCommandListener == null) {
                return false;
            }
        }

        playerView.postOnPlayerHandler(new HandlerTask(this, message));

        return true;
    }

    static void notifyCallback(LiveryMessage message,
            final LiveryInteractiveBridge.CustomCommandResponseCallback callback) {
        if (message instanceof ResolveMessage) {
            // A resolve becomes (value, null) and a reject becomes (null, error); any other
            // message type leaves the callback uncalled.
            callback.result(((ResolveMessage) message).value, null);
        } else if (message instanceof RejectMessage) {
            callback.result(null, ((RejectMessage) message).error);
        }
    }

    private boolean handleCommand(String json) {
        CommandMessage message = parseMessage(json, CommandMessage.class);
        if (message == null) {
            return false;
        }

        // Command names are matched case-insensitively; latency is read on the player handler
        // through a kind-2 HandlerTask that calls resolveLatency.
        if (message.name.equalsIgnoreCase("getlatency")) {
            playerView.postOnPlayerHandler(new HandlerTask(this, message));
            return true;
        }

        if (message.name.equalsIgnoreCase("subscribeOrientation")) {
            // The command's id becomes the subscription key, so the first resolve and all later
            // events carry that same id.
            orientationSubscriptions.subscribe(message.id, playerView.getContext());
            return true;
        }

        if (message.name.equalsIgnoreCase("subscribeStreamPhase")) {
            streamPhaseSubscriptions.subscribe(message.id, playerView.getContext());
            return true;
        }

        LiveryLog.i(TAG, "Unhandled command " + message + " json [" + json + "]");
        // Unknown commands get a reject so the page is not left waiting, yet the method still
        // returns false.
        sendMessage(new RejectMessage(message.id, "CommandNotImplemented", sourceId));
        return false;
    }

    /**
     * Returns null on a parse failure, on a null result, or when the name is missing or empty, so
     * callers only need a null check.
     */
    private <T extends CommandMessage> T parseMessage(String json, Class<T> classOfT) {
        T message = null;

        try {
            message = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            LiveryLog.w(TAG, "Unable to parse message [" + json + "]", e);
            return null;
        }

        if (message == null || TextUtils.isEmpty(message.name)) {
            return null;
        }

        return message;
    }

    void resolveLatency(CommandMessage message) {
        // Answers getlatency under the request's id with the player's current latency.
        sendMessage(new ResolveMessage(message.id, sourceId, playerView.getLatency()));
    }

    void dispatchCustomCommand(final CustomCommandMessage message) {
        synchronized (listenerLock) {
            if (customCommandListener == null) {
                return;
            }

            // onMessage runs while listenerLock is held; the response lambda sends a resolve under
            // the original message id whenever the listener calls it.
            customCommandListener.onMessage(message.name, message.arg,
                    response -> resolveCustomCommand(message, response));
        }
    }

    private void resolveCustomCommand(CustomCommandMessage message, Object response) {
        sendMessage(new ResolveMessage(message.id, sourceId, response));
    }

    public void setCustomCommandListener(LiveryInteractiveBridge.CustomCommandListener listener) {
        synchronized (listenerLock) {
            // Setting null makes later custom commands return false from handleCustomCommand.
            this.customCommandListener = listener;
        }
    }
}
