/*
 * Turns player view state into analytics events and hands them to AnalyticsManager. Each report
 * method fills a string property map and a double metric map, and most add buffer and latency
 * figures through addPlayerMetrics. sendEvent wraps the maps in a SourceReportTask and either runs
 * it in place or posts it to the player handler. dispatchEvent adds per-event common dimensions
 * before recording. Several reports also change player view state: progress counters are zeroed,
 * the stall count is incremented, view time is cleared and startupPending is reset, while
 * started-video and total-view-time counts persist in SharedPreferences.
 */
package tv.garleren.livery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tv.garleren.livery.network.AnalyticsManager;
import tv.garleren.livery.network.QualityChangeInfo;

class LiveryAnalyticsHelper {
    private static final LiveryLog.LogTag TAG = new LiveryLog.LogTag("LiveryAnalyticsHelper");
    private Context context;
    private LiveryPlayerView playerView;
    private SharedPreferences preferences;
    /**
     * Holds the last description sent by reportError, so an identical consecutive error is not
     * sent twice.
     */
    public String lastErrorDescription = "";

    public LiveryAnalyticsHelper(LiveryPlayerView playerView,
        SharedPreferences preferences) {
        this.playerView = playerView;
        this.context = playerView.getContext();
        this.preferences = preferences;
    }

    /**
     * Buffer and latency are clamped to at least zero. Min and max latency are added only when
     * positive, since 0 is the value resetProgressCounters leaves.
     */
    private void addPlayerMetrics(Map<String, Double> hashMap) {
        hashMap.put("BufferSize", Double.valueOf(Math.max(0L, this.playerView.getBuffer())));
        hashMap.put("MinBuffer", Double.valueOf(this.playerView.minBuffer));
        hashMap.put("MaxBuffer", Double.valueOf(this.playerView.maxBuffer));
        hashMap.put("EndToEndLatency", Double.valueOf(Math.max(0L, this.playerView.getLatency())));

        long min_latency = this.playerView.minLatency;
        if (min_latency > 0L) {
            hashMap.put("MinEndToEndLatency", Double.valueOf(min_latency));
        }

        long max_latency = this.playerView.maxLatency;
        if (max_latency > 0L) {
            hashMap.put("MaxEndToEndLatency", Double.valueOf(max_latency));
        }
    }

    /**
     * Zeroes the per-interval counters on the player view, so the next Progress event covers only
     * the time since this reset.
     */
    private void resetProgressCounters() {
        LiveryPlayerView livery_player_view = this.playerView;
        livery_player_view.minBuffer = 0L;
        livery_player_view.maxBuffer = 0L;
        livery_player_view.minLatency = 0L;
        livery_player_view.maxLatency = 0L;
        livery_player_view.droppedFrames = 0L;
    }

    public void reportAppResume() {
        sendEvent("App Resume", new HashMap<>(), new HashMap<>());
    }

    /**
     * Does nothing when no view time has built up. apply() updates the in-memory preferences at
     * once, so the read that follows sees the new total. Milliseconds become minutes: an
     * elapsedTime of 90,000 gives a ViewTime of 1.5. Clearing elapsedTime afterwards makes a
     * repeat call return early.
     */
    public void reportEndSession() {
        if (this.playerView.elapsedTime == 0L) {
            return;
        }
        preferences.edit().putLong("TotalViewTime", preferences.getLong("TotalViewTime", 0L)
            + this.playerView.elapsedTime).apply();
        long l = preferences.getLong("TotalViewTime", 0L);
        HashMap<String, String> properties = new HashMap<>();
        HashMap<String, Double> metrics = new HashMap<>();
        double elapsedTime = this.playerView.elapsedTime;
        metrics.put("ViewTime", Double.valueOf(elapsedTime / 1000.0 / 60.0));
        double total_view_time = l;
        metrics.put("TotalViewTime", Double.valueOf(total_view_time / 1000.0 / 60.0));
        sendEvent("End Session", properties, metrics);
        this.playerView.elapsedTime = 0;
    }

    /**
     * Starts from the player view's own progress map and adds quality, connection, speed and
     * resource figures. The session tracker and counters are reset only after their values have
     * been read into this event.
     */
    public void reportProgress() {
        HashMap<String, String> properties = new HashMap<>();
        HashMap<String, Double> metrics = this.playerView.getProgressMetrics();
        LiveryQuality quality = this.playerView.getActiveQuality();
        String label;
        if (quality != null && (label = quality.label) != null) {
            // Progress lowercases the quality label, while reportStall uppercases it.
            properties.put("VideoQuality", label.toLowerCase());
        } else {
            properties.put("VideoQuality", "N/A");
        }

        properties.put("ConnectionType", LiveryUtil.getNetworkType(this.context).toUpperCase());
        metrics.put("PlaybackSpeed", Double.valueOf(this.playerView.playbackRate));
        addPlayerMetrics(metrics);
        metrics.put("DroppedFrames", Double.valueOf(this.playerView.droppedFrames));
        metrics.put("MemoryUsage", Double.valueOf(LiveryUtil.getMemoryUsagePercent(this.context)));
        double average_ping_time = this.playerView.sessionTracker.getAverageLatency();

        // AvgPingTime is left out when there is no positive average.
        if (average_ping_time > 0.0) {
            metrics.put("AvgPingTime", Double.valueOf(average_ping_time));
        }

        metrics.put("PingLoss", Double.valueOf(this.playerView.sessionTracker.getFailureRate()));
        sendEvent("Progress", properties, metrics);
        this.playerView.sessionTracker.reset();
        resetProgressCounters();
        LiveryLog.v(TAG + ":PROGRESS", "reporting progress " + properties + " metrics: " + metrics);
    }

    public void clearProgress() {
        resetProgressCounters();
    }

    /**
     * A description equal to the previous one is dropped. The stored description is updated only
     * after the event is sent.
     */
    public void reportError(String str) {
        if (this.lastErrorDescription.equals(str)) {
            return;
        }

        HashMap<String, String> properties = new HashMap<>();
        HashMap<String, Double> metrics = new HashMap<>();
        properties.put("Description", str);
        addPlayerMetrics(metrics);
        sendEvent("Error", properties, metrics);
        this.lastErrorDescription = str;
    }

    public void reportBitrateSwitch(QualityChangeInfo quality_change_info) {
        if (quality_change_info == null) {
            return;
        }

        // Null and AUTO_SELECT changes produce no event.
        if (quality_change_info == QualityChangeInfo.AUTO_SELECT) {
            return;
        }

        String connectionType = LiveryUtil.getNetworkType(this.context);
        HashMap<String, Double> hashMap = new HashMap<>();
        addPlayerMetrics(hashMap);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("VideoQuality", quality_change_info.describeFormat());
        hashMap2.put("ConnectionType", connectionType);
        hashMap2.put("SwitchType", quality_change_info.getMode());
        hashMap2.put("SwitchDirection", quality_change_info.getDirection());
        hashMap2.put("SwitchMode", quality_change_info.getStreamingType());
        hashMap2.put("Description", quality_change_info.describe());
        sendEvent("Switch Bitrate", hashMap2, hashMap);
    }

    public void reportPlayStarted(LiveryPlayerState player_state) {
        // Reports once per startup. startupPending is cleared below, so later play states don't
        // count again.
        if (!this.playerView.startupPending || !LiveryPlayerState.isPlaying(player_state)) {
            return;
        }

        preferences.edit().putInt("VideosStarted", preferences
            .getInt("VideosStarted", 0) + 1).apply();
        this.playerView.startupPending = false;
        // Milliseconds become seconds: a start at 1000 and a current time of 3500 give 2.5.
        double startup_time = System.currentTimeMillis() - this.playerView.startTime;
        startup_time /= 1000.0;
        HashMap<String, String> properties = new HashMap<>();
        properties.put("DeviceOrientation", LiveryUtil.getOrientation(this.context).toUpperCase());
        HashMap<String, Double> metrics = new HashMap<>();
        metrics.put("StartupTime", Double.valueOf(startup_time));
        sendEvent("Play", properties, metrics);
    }

    /**
     * The task is posted when a player handler exists and the current thread is not on its looper,
     * including threads with no looper. Otherwise, including when playerHandler is null, it runs
     * on the calling thread.
     */
    private void sendEvent(String event_name, Map<String, String> properties, Map<String, Double> metrics) {
        Runnable event_handler = new SourceReportTask(this, event_name, properties, metrics);

        if (this.playerView.playerHandler != null
                && Looper.myLooper() != this.playerView.playerHandler.getLooper()) {
            this.playerView.playerHandler.post(event_handler);
        } else {
            event_handler.run();
        }
    }

    @SuppressLint("SetTextI18n")
    public void reportConnectionChange(String connectionType) {
        HashMap<String, String> properties = new HashMap<>();
        HashMap<String, Double> metrics = new HashMap<>();
        properties.put("ConnectionType", connectionType.toUpperCase());
        sendEvent("Connection Change", properties, metrics);
    }

    /**
     * Only STATE_PAUSED is reported, and PauseAction is the fixed value MANUAL.
     */
    public void reportPause(LiveryPlayerState player_state) {
        if (player_state != LiveryPlayerState.STATE_PAUSED) {
            return;
        }

        HashMap<String, String> properties = new HashMap<>();
        properties.put("PauseAction", "manual".toUpperCase());
        sendEvent("Pause", properties, new HashMap<>());
    }

    /**
     * Stall Start is sent with the incremented stall count. The same maps then gain duration and
     * player metrics and are passed again as Stall Resume.
     */
    public void reportStall(long stallTime) {
        LiveryLog.debugTag(TAG, "StallDuration: Should Report a Stall!");
        HashMap<String, String> properties = new HashMap<>();
        HashMap<String, Double> metrics = new HashMap<>();
        LiveryQuality quality = this.playerView.getActiveQuality();
        String label;
        if (quality != null && (label = quality.label) != null) {
            properties.put("VideoQuality", label.toUpperCase());
        } else {
            properties.put("VideoQuality", "");
        }

        LiveryPlayerView livery_player_view = this.playerView;
        livery_player_view.reconnectCount++;
        metrics.put("NumberOfStalls", Double.valueOf(livery_player_view.reconnectCount));
        sendEvent("Stall Start", properties, metrics);
        // Example: stallTime 500 plus stallTotal 1500 gives 2000 ms, and play started 40,000 ms
        // ago, so the percentage is 5.0. It is omitted when the stall total exceeds the play time.
        // It is also omitted when both are 0, because the division gives NaN.
        long totalStallTime = stallTime + this.playerView.stallTotal;
        double stallDuration = totalStallTime;
        metrics.put("StallDuration", Double.valueOf(stallDuration));
        addPlayerMetrics(metrics);
        long currentTimeMillis = System.currentTimeMillis() - this.playerView.playStartTime;
        double rebufferingPercentage = stallDuration / currentTimeMillis * 100.0;
        if (currentTimeMillis >= totalStallTime && rebufferingPercentage >= 0.0) {
            metrics.put("RebufferingPercentage", Double.valueOf(rebufferingPercentage));
        }
        sendEvent("Stall Resume", properties, metrics);
    }

    public void reportNoData(Uri uri) {
        // A null uri is reported as the text INVALID.
        String uri_string = uri != null ? uri.toString() : "INVALID";
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Segment", uri_string);
        HashMap<String, Double> metrics = new HashMap<>();
        addPlayerMetrics(metrics);
        sendEvent("No Data", properties, metrics);
    }

    public void reportLongDownloadTime(long elapsedTransferTime, Uri uri) {
        String uri_string = uri != null ? uri.toString() : "INVALID";
        LiveryLog.warnTag(TAG, "LongDownloadTime: toke " + elapsedTransferTime + " uri " + uri_string);
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Segment", uri_string);
        HashMap<String, Double> metrics = new HashMap<>();
        metrics.put("Duration", Double.valueOf(elapsedTransferTime));
        addPlayerMetrics(metrics);
        sendEvent("Long Download Time", properties, metrics);
    }

    /**
     * Builds a segment event with byte count and read timings, plus the usual player metrics.
     */
    public void reportBurstRequest(Uri uri, long dataReceived, long timeSinceLastRead, long timeSinceOpen) {
        String uri_string = uri != null ? uri.toString() : "INVALID";
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Segment", uri_string);
        HashMap<String, Double> metrics = new HashMap<>();
        metrics.put("DataReceived", Double.valueOf(dataReceived));
        metrics.put("TimeSinceOpen", Double.valueOf(timeSinceOpen));
        metrics.put("TimeSinceLastRead", Double.valueOf(timeSinceLastRead));
        addPlayerMetrics(metrics);
        sendEvent("Bust Request", properties, metrics);
    }

    /**
     * Common dimensions go into fresh maps on each call, so values such as battery level reflect
     * dispatch time. The event's own maps are passed unchanged.
     */
    private void dispatchEvent(String eventName, Map properties, Map metrics) {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, Double> hashMap2 = new HashMap<>();
        addCommonDimensions(hashMap, hashMap2);
        AnalyticsManager.getInstance().recordEvent(eventName, properties, metrics, hashMap, hashMap2);
    }

    /**
     * VideoType is fixed to LIVE, and the charging and power-save booleans are rendered as TRUE or
     * FALSE.
     */
    private void addCommonDimensions(HashMap<String, String> hashMap, HashMap<String, Double> hashMap2) {
        hashMap.put("EdgeServer", LiveryTextUtils.emptyIfNull(this.playerView.hostAddress));
        hashMap.put("VideoType", "LIVE");
        hashMap.put("VideoURL", this.playerView.currentSource);
        hashMap.put("IPAddress", LiverySDK.getInstance().ipAddress);
        hashMap.put("MobileProvider", LiveryUtil.getCarrierName(this.context).toUpperCase());
        hashMap.put("BatteryCharging", ("" + LiveryUtil.isCharging(this.context)).toUpperCase());
        hashMap.put("BatterySaving", ("" + LiveryUtil.isPowerSaveMode(this.context)).toUpperCase());
        hashMap2.put("BatteryLevel", (double) LiveryUtil.getBatteryLevel(this.context));
    }

    /**
     * Global properties are set before startSession, so they are in place when the session begins.
     * StreamID falls back to N/A when the id is null or empty, and VideosStarted reads 1 when
     * nothing has been stored.
     */
    public void reportSessionStart() {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, Double> hashMap2 = new HashMap<>();
        hashMap.put("SDKVersion", LiverySDK.getVersion());
        hashMap.put("VideoType", "LIVE");
        hashMap.put("VideoURL", this.playerView.currentSource);
        hashMap.put("IPAddress", LiverySDK.getInstance().ipAddress);
        hashMap.put("MobileProvider", LiveryUtil.getCarrierName(this.context).toUpperCase());
        hashMap.put("BatteryCharging", ("" + LiveryUtil.isCharging(this.context)).toUpperCase());
        hashMap.put("BatterySaving", ("" + LiveryUtil.isPowerSaveMode(this.context)).toUpperCase());
        hashMap.put("EdgeServer", LiveryTextUtils.emptyIfNull(this.playerView.hostAddress));
        hashMap.put("ScreenResolution", LiveryUtil.getResolution(this.context));
        hashMap.put("PixelRatio", LiveryUtil.getAspectRatio(this.context));
        hashMap.put("HardwareAccelerated", this.playerView.isHardwareAccelerated() ? "TRUE" : "FALSE");
        String streamId = LiverySDK.getInstance().getStreamId();

        if (TextUtils.isEmpty(streamId)) {
            streamId = "N/A";
        }

        hashMap.put("StreamID", streamId);
        hashMap2.put("BatteryLevel", (double) LiveryUtil.getBatteryLevel(this.context));
        hashMap2.put("VideosStarted", (double) preferences.getInt("VideosStarted", 1));
        AnalyticsManager.getInstance().setGlobalProperties(hashMap, hashMap2);
        AnalyticsManager.getInstance().startSession();
    }

    /**
     * Static entry point that forwards to the private dispatchEvent of the given helper.
     */
    public static void dispatchEventOn(LiveryAnalyticsHelper helper, String eventName, Map properties, Map metrics) {
        helper.dispatchEvent(eventName, properties, metrics);
    }
}
