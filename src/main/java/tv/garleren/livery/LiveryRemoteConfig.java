/*
 * Public-field container for remote player configuration, with nested holders for ABR, analytics,
 * stall, sync and interactive-layer settings. It has no logic, so unset values keep Java's field
 * defaults, apart from sources, which starts as an empty list.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveryRemoteConfig {

    @Keep
    public static class LiveryABRConfig {
        public String url;
    }

    @Keep
    public static class LiveryStallConfig {
        /**
         * Primitive fields such as these and unbranded default to 0 or false, so an absent value
         * can't be told apart from an explicit zero or false.
         */
        public int maxRecovery;
        public int minRecovery;
        public int timeout;
    }

    @Keep
    public static class LiverySyncConfig {
        public Float targetLatency;
    }

    @Keep
    public static class LiveryAdvancedConfig {
        public LiveryABRConfig abr;
        public LiveryAnalyticsConfig analytics;
        public LiveryStallConfig stall;
        public LiveryInteractiveLayerConfig interactive;
        public LiverySyncConfig sync;
        public boolean unbranded;
    }

    @Keep
    public static class LiveryAnalyticsConfig {
        public String appId;
        public String customerId;
        public String region;
        public String identityPoolId;
        public Integer samplingPercentage;
    }

    @Keep
    public static class LiveryInteractiveLayerConfig {
        public String url;
    }

    public LiveryAdvancedConfig advanced;
    /**
     * Boxed fields such as autoPlay, updateInterval, targetLatency and samplingPercentage stay
     * null when absent.
     */
    public Boolean autoPlay;
    public LiveryControlsOptions controls;
    /**
     * Plain String here, unlike the LiveryResizeMode field in LiveryPlayerOptions.
     */
    public String fit;
    public String poster;
    public String prePoster;
    public String postPoster;
    public Integer updateInterval;
    public LiveryStreamPhase streamPhase;
    public List<String> sources = new ArrayList<>();

}
