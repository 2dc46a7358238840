/*
 * Static helpers that take a LiveryPlayerListener as their first argument and mirror its
 * callbacks. notifyActiveQualityChanged forwards the quality to onActiveQualityChanged. Every
 * other method ignores its arguments and does nothing.
 */
package tv.garleren.livery;

import java.util.List;

public final class PlayerListenerDefaults {

    /**
     * The auto flag is ignored; only the quality reaches the listener.
     */
    public static void notifyActiveQualityChanged(LiveryPlayerListener listener, LiveryQuality quality, boolean auto) {
        listener.onActiveQualityChanged(quality);
    }

    /**
     * Kept as an empty deprecated counterpart of the quality callback.
     */
    @Deprecated
    public static void onQualityChangedDeprecated(LiveryPlayerListener livery_player_listener, LiveryQuality livery_quality) {
    }

    public static void onPlaybackSpeedChanged(LiveryPlayerListener livery_player_listener, float speed) {
    }

    public static void onPlayerError(LiveryPlayerListener livery_player_listener, Exception exception) {
    }

    public static void onStateChanged(LiveryPlayerListener livery_player_listener, LiveryPlayerState livery_player_state) {
    }

    public static void onProgressUpdate(LiveryPlayerListener livery_player_listener, long position, long duration) {
    }

    public static void onTracksChanged(LiveryPlayerListener livery_player_listener, List list) {
    }

    public static void onPlaybackEvent(LiveryPlayerListener livery_player_listener) {
    }

    public static void onInfoMessage(LiveryPlayerListener livery_player_listener, String message) {
    }

    public static void onStallTimeUpdated(LiveryPlayerListener livery_player_listener, long stallTime) {
    }

    public static void onBandwidthEstimateChanged(LiveryPlayerListener livery_player_listener, float estimate) {
    }
}
