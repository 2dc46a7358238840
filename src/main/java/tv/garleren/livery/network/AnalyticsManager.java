package tv.garleren.livery.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.garleren.livery.LiveryLog;
import tv.garleren.livery.LiveryRemoteConfig;

/**
 * Process-wide analytics session of the SDK. The remote config's analytics section decides whether
 * this device is sampled (samplingPercentage, default 100). Events are recorded only while a
 * session runs on a sampled device, stamped with the session, the endpoint id and the global
 * properties, and submitted in order on a background thread.
 *
 * <p>The AWS Pinpoint client that the remote config (appId, region, identityPoolId) is meant for
 * is not part of this build, so submitted events are written to the log under the
 * "AnalyticsManager" tag.
 */
public final class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";
    private static final String ENDPOINT_ID_KEY = "LiveryAnalyticsEndpointId";

    private static AnalyticsManager instance;

    private final SharedPreferences preferences;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Random random = new Random();
    private final Object lock = new Object();

    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<String, Double> globalMetrics = new HashMap<>();
    private final List<Map<String, Object>> pendingEvents = new ArrayList<>();

    private String endpointId;
    private LiveryRemoteConfig.LiveryAnalyticsConfig config;
    private boolean sampled = true;
    private String sessionId;
    private long sessionStartTime;

    private AnalyticsManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Creates the instance once; later calls keep the first one. */
    public static synchronized void create(SharedPreferences preferences) {
        if (instance == null) {
            instance = new AnalyticsManager(preferences);
            instance.executor.execute(new ActionRunnable(instance, 0));
        }
    }

    public static synchronized AnalyticsManager getInstance() {
        return instance;
    }

    /** Start-up work: loads or creates the persisted endpoint id. */
    public static void runStartupAction(AnalyticsManager owner) {
        owner.getPinpointId();
    }

    /** Submits the events recorded so far, oldest first. */
    public void runDefaultAction() {
        List<Map<String, Object>> events;
        synchronized (lock) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Map<String, Object> event : events) {
            LiveryLog.d(TAG, "event " + event);
        }
    }

    /** Id of this installation, kept in the preferences. */
    public String getPinpointId() {
        synchronized (lock) {
            if (endpointId == null) {
                endpointId = preferences.getString(ENDPOINT_ID_KEY, null);
                if (endpointId == null) {
                    endpointId = UUID.randomUUID().toString();
                    preferences.edit().putString(ENDPOINT_ID_KEY, endpointId).apply();
                }
            }
            return endpointId;
        }
    }

    /**
     * Applies the analytics section of a remote config. The sampling draw is made again only when
     * the section changes.
     */
    public void configure(Context context, LiveryRemoteConfig remoteConfig) {
        LiveryRemoteConfig.LiveryAnalyticsConfig newConfig =
                remoteConfig != null && remoteConfig.advanced != null ? remoteConfig.advanced.analytics : null;
        synchronized (lock) {
            if (config != null && newConfig != null && sameConfig(config, newConfig)) {
                return;
            }
            config = newConfig;
            int percentage = newConfig != null && newConfig.samplingPercentage != null ? newConfig.samplingPercentage : 100;
            sampled = random.nextInt(100) < percentage;
            LiveryLog.d(TAG, "configured appId [" + (newConfig != null ? newConfig.appId : null) + "] sampled [" + sampled + "] (" + percentage + "%)");
        }
    }

    private static boolean sameConfig(LiveryRemoteConfig.LiveryAnalyticsConfig a, LiveryRemoteConfig.LiveryAnalyticsConfig b) {
        return equal(a.appId, b.appId) && equal(a.customerId, b.customerId) && equal(a.region, b.region)
                && equal(a.identityPoolId, b.identityPoolId) && equal(a.samplingPercentage, b.samplingPercentage);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public boolean isSampled() {
        synchronized (lock) {
            return sampled;
        }
    }

    /** Replaces the properties and metrics added to every event. */
    public void setGlobalProperties(Map<String, String> properties, Map<String, Double> metrics) {
        synchronized (lock) {
            globalProperties.clear();
            globalProperties.putAll(properties);
            globalMetrics.clear();
            globalMetrics.putAll(metrics);
        }
    }

    /** Starts a new session, ending a running one first. */
    public void startSession() {
        synchronized (lock) {
            if (sessionId != null) {
                stopSession();
            }
            sessionId = UUID.randomUUID().toString();
            sessionStartTime = System.currentTimeMillis();
        }
        recordEvent("_session.start", new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    /** Ends the running session, if any, and submits its events. */
    public void stopSession() {
        String stoppedId;
        synchronized (lock) {
            if (sessionId == null) {
                return;
            }
            stoppedId = sessionId;
        }
        HashMap<String, Double> metrics = new HashMap<>();
        metrics.put("SessionDuration", (double) (System.currentTimeMillis() - sessionStartTime));
        recordEvent("_session.stop", new HashMap<>(), metrics, new HashMap<>(), new HashMap<>());
        synchronized (lock) {
            if (stoppedId.equals(sessionId)) {
                sessionId = null;
            }
        }
    }

    /** Drops the running session without an end event, e.g. when the SDK is initialized again. */
    public void suspend() {
        synchronized (lock) {
            sessionId = null;
            pendingEvents.clear();
        }
    }

    /**
     * Records one event with its own properties and metrics plus the common ones of the caller and
     * the global ones. Ignored when not sampled or outside a session.
     */
    public void recordEvent(String eventName, Map<String, String> properties, Map<String, Double> metrics,
                            Map<String, String> commonProperties, Map<String, Double> commonMetrics) {
        synchronized (lock) {
            if (!sampled || sessionId == null) {
                return;
            }
            Map<String, String> attributes = new HashMap<>(globalProperties);
            attributes.putAll(commonProperties);
            attributes.putAll(properties);
            Map<String, Double> allMetrics = new HashMap<>(globalMetrics);
            allMetrics.putAll(commonMetrics);
            allMetrics.putAll(metrics);

            Map<String, Object> event = new HashMap<>();
            event.put("name", eventName);
            event.put("timestamp", System.currentTimeMillis());
            event.put("session", sessionId);
            event.put("endpoint", getPinpointId());
            event.put("attributes", attributes);
            event.put("metrics", allMetrics);
            pendingEvents.add(event);
        }
        executor.execute(new ActionRunnable(this, 1));
    }
}
