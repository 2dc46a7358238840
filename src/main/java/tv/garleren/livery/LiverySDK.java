/*
 * Keeps one process-wide SDK object that loads a stream's remote configuration, syncs a server
 * time offset and reports progress as State values. Initialization first clears earlier work, then
 * fails at once on a bad stream id or a missing network, or else fetches the config. The first
 * config for a stream starts a time sync, and a successful sync sets INITIALIZED and starts a
 * periodic task that asks for the config again. Failed fetches set ERROR states and either
 * schedule a retry or, when offline, wait for a connectivity broadcast. Process lifecycle events
 * stop the timer in the background and ask for a refresh on return; stateLock guards state and
 * listeners, configLock guards the config.
 */
package tv.garleren.livery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import tv.garleren.livery.network.AnalyticsManager;
import tv.garleren.livery.network.IpAddressRequest;
import tv.garleren.livery.network.RemoteConfigDownloader;
import tv.garleren.livery.network.ServerTimeDownloader;

/**
 * Registered with ProcessLifecycleOwner in the constructor, so the ON_START and ON_STOP methods
 * below run as the whole app enters or leaves the foreground.
 */
public final class LiverySDK implements LifecycleObserver {

    /**
     * The constructor assigns this itself, so it points at the newest object; autoInitialize
     * creates one only while it is null.
     */
    private static LiverySDK instance;
    /**
     * Stays empty until the IP request answers; while it is empty, every config request also
     * queues an IP lookup.
     */
    public String ipAddress = "";

    @Keep
    public interface StateListener {
        void stateChanged(State newState);
    }

    @Keep
    public static class State {
        /**
         * Constructors are private, so these constants are the only non-error values; INITIALIZED
         * is the only object with value 2, which is why an identity check against it works.
         */
        public final static State NOT_INITIALIZED = new State(0, "NOT_INITIALIZED");
        public final static State INITIALIZED = new State(2, "INITIALIZED");
        private static int ERROR_VALUE = -1;
        /**
         * Each call builds a new object, so compare error states with equals, never with ==.
         */
        public static State ERROR(Exception error) {
            return new State(error);
        }
        private final int value;
        private final String name;
        public final Exception error;
        private State(int value, String name) {
            this.value = value;
            this.name = name;
            error = null;
        }
        /**
         * Equal to NOT_INITIALIZED under equals, but it is a different object, so == against the
         * constant is false.
         */
        private State() {
            this(0, "NOT_INITIALIZED");
        }
        private State(Exception error) {
            value = ERROR_VALUE;
            this.error = error;
            // The name comes from the exception's simple class name; for example,
            // ERROR(Error.INVALID_STREAM_ID) is named ERROR(Error).
            name = "ERROR(" + error.getClass().getSimpleName() + ")";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            State state = (State) o;
            // Only value takes part, so any two error states are equal whatever exception they
            // carry; onRemoteConfigReceived relies on this when it tests for INITIALIZED.
            return value == state.value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(value);
        }

        @Override
        public String toString() {
            if (value == ERROR_VALUE) {
                return "State{" + "name=" + name + ", value=" + value + ", error=" + error + '}';
            } else {
                return "State{" + "name=" + name + ", value=" + value + '}';
            }
        }
    }

    /**
     * Unchecked, so autoInitialize can throw it out of a content provider's onCreate; the two
     * constants are shared objects, while DOWNLOAD_ERROR wraps its cause in a new one.
     */
    @Keep
    public static class Error extends RuntimeException {
        public final static Error INVALID_STREAM_ID = new Error("Invalid stream id");
        public final static Error NO_INTERNET_CONNECTION = new Error("No Internet Connection");
        public static Error DOWNLOAD_ERROR(Throwable cause) {
            return new Error("Download Error", cause);
        }
        public Error(String message) {
            super(message);
        }
        public Error(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class RemoteConfigError extends Error {
        public RemoteConfigError(String message) {
            super(message);
        }
        public RemoteConfigError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public interface ConfigListener {
        void onConfigChanged(LiveryRemoteConfig config);
    }

    private static final String TAG = "LiverySDK";
    private final Handler mainHandler;

    private String streamId;
    private String configType;

    private final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private final Object configLock = new Object();
    /**
     * Null until a config arrives, and null again after each startInitialization reset.
     */
    private @Nullable LiveryRemoteConfig remoteConfig = null;
    private final Context context;

    // retries the remote config request once a network connection becomes available
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any active network ends the wait: the receiver removes itself before fetching, so a
            // later broadcast does nothing until registerConnectivityReceiver runs again.
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (hasNetworkConnection(context)) {
                    context.unregisterReceiver(connectivityReceiver);
                    requestRemoteConfig();
                }
            }
        }
    };

    /**
     * Null means no sync has happened for the current stream; onRemoteConfigReceived uses this to
     * choose between starting a time sync and going straight to INITIALIZED.
     */
    private Long serverTimeOffset = null;
    /**
     * A set, so adding the same listener twice has no effect; the order in which listeners are
     * called is not defined.
     */
    private final HashSet<ConfigListener> configListeners = new HashSet<>();
    private final Object stateLock = new Object();
    private final HashSet<StateListener> stateListeners = new HashSet<>();
    /**
     * One-shot: the next updateState posts the new state to it on the main thread and clears it.
     */
    private @Nullable StateListener initListener = null;
    private State state = State.NOT_INITIALIZED;
    private final RequestQueue requestQueue;
    private final RemoteConfigDownloader remoteConfigFetcher;
    private final ServerTimeDownloader timeFetcher;
    /**
     * Runs checkForConfigUpdates on the main handler, every 60000 ms at first; each received
     * config replaces the interval.
     */
    private final PeriodicTask refreshTimer;

    private LiverySDK(Context context) {
        this.context = context;
        // Analytics is created before anything else because startInitialization and the config
        // callback call AnalyticsManager.getInstance().
        AnalyticsManager.create(PreferenceManager.getDefaultSharedPreferences(context));
        mainHandler = new Handler(Looper.getMainLooper());
        instance = this;

        // create a custom request queue to handle the remote config requests
        Network basicNetwork = new BasicNetwork(new HurlStack());
        Context app = context.getApplicationContext();
        DiskBasedCache cache = new DiskBasedCache(() -> new File(app.getCacheDir(), "volley"));
        requestQueue = new RequestQueue(cache, basicNetwork);
        // Started here so that config, time and IP requests all share this queue's dispatcher and
        // its cache under cacheDir/volley.
        requestQueue.start();

        remoteConfigFetcher = new RemoteConfigDownloader(requestQueue, this::onRemoteConfigReceived,
                this::onRemoteConfigError);
        timeFetcher = new ServerTimeDownloader(context, mainHandler, requestQueue, context.getString(R.string.livery_fallback_time_url),
                this::onServerTimeReceived, this::onServerTimeError);
        refreshTimer = new PeriodicTask(mainHandler, 60000, this::checkForConfigUpdates);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // disable Volley debugging logs
        VolleyLog.DEBUG = false;
    }

    /**
     * Before any initialization this logs an error and still returns null, so callers must check.
     */
    public static LiverySDK getInstance() {
        if (instance == null) {
            Log.e(TAG, "Instance is null. Have you initialized the SDK?");
        }
        return instance;
    }

    public boolean hasInitListener() {
        synchronized (stateLock) { return initListener != null; }
    }

    /**
     * Creates the instance on first use; with auto init on, it starts without an init listener, so
     * only listeners added through addStateListener hear the outcome.
     */
    public static void autoInitialize(Context ctx) {
        if (instance == null) {
            instance = new LiverySDK(ctx);
        }

        Resources resources = ctx.getResources();
        // Missing resources count as auto init enabled.
        boolean isAutoInit = resources == null || resources.getBoolean(R.bool.livery_sdk_auto_init);
        if (isAutoInit) {
            String streamId = ctx.getString(R.string.livery_stream_id);
            if (TextUtils.isEmpty(streamId)) {
                throw new Error("Invalid livery_stream_id. Please define a valid livery_stream_id or disable livery_sdk_auto_init for manual init.");
            } else {
                String configType = ctx.getString(R.string.livery_config_type);
                instance.startInitialization(streamId, configType);
            }
        }
    }

    /**
     * A null configType is later replaced by the livery_default_config_type resource.
     */
    public void initialize(String streamId, @NonNull StateListener listener) {
        initialize(streamId, null, listener);
    }

    /**
     * The listener is stored before the start, so the first state change that follows, success or
     * error, reaches it exactly once.
     */
    public void initialize(String streamId, String configType, @NonNull StateListener listener) {
        synchronized (stateLock) {
            initListener = listener;
        }
        startInitialization(streamId, configType);
    }

    private void startInitialization(String streamId, String configType) {
        Log.i(TAG, "initialize SDK version [" + getVersion() + "] with streamId [" + streamId + "] and configType [" + configType + "]");

        // Reset without notifying listeners. Offset, timer, pending time and config requests, the
        // config and analytics are cleared before the new stream id is stored, so nothing from the
        // previous stream carries over.
        synchronized (stateLock) {
            state = State.NOT_INITIALIZED;
        }
        serverTimeOffset = null;
        refreshTimer.cancel();
        timeFetcher.cancelRequests();
        remoteConfigFetcher.cancelRequests();
        synchronized (configLock) { remoteConfig = null; }
        AnalyticsManager.getInstance().suspend();

        this.streamId = streamId;
        this.configType = configType;
        // Null and empty both fall back to the default type resource.
        if (TextUtils.isEmpty(configType)) {
            this.configType = context.getString(R.string.livery_default_config_type);
        }

        if (context.getResources().getBoolean(R.bool.livery_enable_sentry)) {
            LiveryErrorReporter.initialize(context, this.streamId);
        }

        // An empty id, or one that parses as a URL (for example a full link passed in place of a
        // bare id), gives ERROR(INVALID_STREAM_ID) without any request.
        if (TextUtils.isEmpty(this.streamId) || URLUtil.isValidUrl(this.streamId)) {
            updateState(State.ERROR(Error.INVALID_STREAM_ID));
        } else if (!hasNetworkConnection(context)) {
            // The receiver is registered only when updateState returns true; if a pending init
            // listener has just received the offline error, nothing waits for the network.
            if (updateState(State.ERROR(Error.NO_INTERNET_CONNECTION))) {
                registerConnectivityReceiver();
            }
        } else {
            requestRemoteConfig();
        }
    }

    public LiveryRemoteConfig getRemoteConfig() {
        synchronized (configLock) { return remoteConfig; }
    }

    public String getStreamId() { return streamId; }

    public static String getVersion() { return "2.2.0"; }

    /**
     * True while no config, or no advanced section, is known; only an explicit unbranded flag in
     * the config makes it false.
     */
    public boolean isBranded() {
        synchronized (configLock) {
            return remoteConfig == null || remoteConfig.advanced == null || !remoteConfig.advanced.unbranded;
        }
    }

    public String getPinpointUserId() { return AnalyticsManager.getInstance().getPinpointId(); }

    public long getServerTimeOffset() {
        // Read once into a local so a reset to null between the check and the unboxing cannot
        // throw; 0 is returned before any sync.
        Long offset = serverTimeOffset;
        return offset != null ? offset : 0;
    }

    public State getState() {
        synchronized (stateLock) { return state; }
    }

    public void removeStateListener(StateListener listener) {
        synchronized (stateLock) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Registers the listener and returns the current state under the same lock; the listener is
     * not called for the current state itself.
     */
    public @Nullable State addStateListener(StateListener listener) {
        synchronized(stateLock) {
            stateListeners.add(listener);
            return state;
        }
    }

    public void removeConfigListener(ConfigListener listener) {
        // Config listeners use the set's own monitor, not configLock.
        synchronized (configListeners) {
            configListeners.remove(listener);
        }
    }

    public void addConfigListener(ConfigListener listener) {
        synchronized (configListeners) {
            configListeners.add(listener);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        LiveryLog.d("LiverySDK:LIFECYCLE", "onAppBackgrounded");
        refreshTimer.cancel();
        // unregisterReceiver throws when the receiver is not registered, so the exception is
        // swallowed; onAppForegrounded restarts work only from INITIALIZED.
        try {
            context.unregisterReceiver(connectivityReceiver);
        } catch(Exception ignored) {}
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        LiveryLog.d("LiverySDK:LIFECYCLE", "onAppForegrounded");
        if (getState() == State.INITIALIZED && !remoteConfigFetcher.isFetching()) {
            // Asks for a refresh tick after a delay of 0, but only when no config fetch is already
            // running.
            refreshTimer.postTick(0);
        }
    }

    private void requestRemoteConfig() {
        // Stops timer ticks and connectivity broadcasts from stacking duplicate config requests.
        if (remoteConfigFetcher.isFetching()) {
            LiveryLog.e(TAG, "gettingRemoteConfig still....");
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            Log.e(TAG, "Invalid streamId.");
            return;
        }
        // The id and type are put into the URL without encoding; id abc and type x give the path
        // remoteconfigs/abc?type=x.
        String url = serviceUrl("https://cdn.videoservice.example/remoteconfigs/" + streamId + "?type=" + configType);
        requestIpAddress();
        remoteConfigFetcher.fetchRemoteConfig(url);
    }

    /**
     * The address of a video service URL. With the setting livery.service.url (a Java system
     * property) its https://NAME.videoservice.example part is replaced by that address and NAME, so
     * that one server of this machine answers for the video service.
     */
    public static String serviceUrl(String url) {
        // Only the scheme and host are replaced: the first host label, such as cdn, is appended to
        // the property value and the path is kept; the value is used as a replaceFirst
        // replacement, so a $ or a backslash in it is read as a group reference or an escape.
        String base = System.getProperty("livery.service.url");
        return base == null ? url : url.replaceFirst("^https://([^./]+)\\.videoservice\\.example", base + "$1");
    }

    private void registerConnectivityReceiver() {
        context.registerReceiver(connectivityReceiver, connectivityFilter);
    }

    private void notifyConfigListeners(LiveryRemoteConfig config) {
        synchronized (configListeners) {
            // Iterates over a copy so a listener may add or remove itself during the callback;
            // callbacks run on the calling thread while the set's lock is held.
            for (ConfigListener listener : new ArrayList<>(configListeners)) {
                listener.onConfigChanged(config);
            }
        }
    }

    /**
     * Returns false when the pending init listener was notified, true otherwise.
     */
    private boolean updateState(State newState) {
        // State listeners are called synchronously while stateLock is held, but the init listener
        // is posted to the main thread; callers use the result to skip retries after an init
        // listener has been told.
        synchronized (stateLock) {
            state = newState;

            for (StateListener listener : new ArrayList<>(stateListeners)) {
                listener.stateChanged(newState);
            }
            if (initListener != null) {
                final StateListener listener = initListener;
                initListener = null;
                // Captured in a local because the field is cleared before the posted callback
                // runs.
                mainHandler.post(() -> listener.stateChanged(newState));
                return false;
            }
            return true;
        }
    }

    private boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, whether or not it is connected.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }

    private void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    private void requestIpAddress() {
        if (ipAddress.isEmpty()) {
            // Cancels any pending lookup by tag first, so at most one IP request is queued.
            requestQueue.cancelAll("IP_ADDRESS_REQUEST_TAG");
            Request<String> request = new IpAddressRequest(serviceUrl("https://ip.videoservice.example"), this::setIpAddress);
            request.setTag("IP_ADDRESS_REQUEST_TAG");
            requestQueue.add(request);
        }
    }

    /**
     * Package-private; it is the periodic task's tick.
     */
    void checkForConfigUpdates() {
        Log.d(TAG, "Checking for remote config updates.");
        requestRemoteConfig();
    }

    private void onRemoteConfigReceived(@NonNull LiveryRemoteConfig config) {
        synchronized(configLock) {
            remoteConfig = config;
            notifyConfigListeners(remoteConfig);
            AnalyticsManager.getInstance().configure(context, remoteConfig);
            LiveryErrorReporter.setErrorsEnabled(AnalyticsManager.getInstance().isSampled());
            // updateInterval is read as seconds: 30 gives 30000 ms; when it is absent the interval
            // stays at 60000 ms.
            int updateInterval = remoteConfig.updateInterval != null ? remoteConfig.updateInterval * 1000 : 60000;
            refreshTimer.setInterval(updateInterval);
        }
        // After a reset the offset is null, so the first config starts a time sync; later
        // refreshes only move a non-INITIALIZED state, for example after a DOWNLOAD_ERROR, back to
        // INITIALIZED.
        if (serverTimeOffset == null) {
            timeFetcher.startSync();
        } else if (!getState().equals(State.INITIALIZED)) {
            updateState(State.INITIALIZED);
            refreshTimer.start();
        }
    }

    private void onRemoteConfigError(Exception error) {
        LiveryLog.e(TAG, "Error fetching config: " + error);
        // Offline: wait for connectivity with the timer stopped. Online: retry after 1000 ms.
        // Neither happens when a pending init listener has just received the error.
        if (!hasNetworkConnection(context)) {
            if (updateState(State.ERROR(Error.NO_INTERNET_CONNECTION))) {
                refreshTimer.cancel();
                registerConnectivityReceiver();
            }
        } else if (updateState(State.ERROR(Error.DOWNLOAD_ERROR(error)))) {
            refreshTimer.postTick(1000);
        }
    }

    private void onServerTimeReceived(long offsetMS) {
        serverTimeOffset = offsetMS;
        // The timer starts before the state changes, so listeners that see INITIALIZED find
        // refreshes already scheduled.
        refreshTimer.start();
        updateState(State.INITIALIZED);
    }

    private void onServerTimeError(Exception e, int retries) {
        String errorMessage = "Error fetching time via HTTP: " + e.getMessage();
        Log.e(TAG, errorMessage);
        final State sdkError = State.ERROR(new LiveryErrorReporter.HttpTimeRequestError(e));
        LiveryErrorReporter.logException(context, errorMessage, sdkError.error);
        // The retry count goes back to the time fetcher unless an init listener has just received
        // this error.
        if (updateState(sdkError)) {
            timeFetcher.scheduleFetch(retries);
        }
    }

}
