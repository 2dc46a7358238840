/*
 * Callback interface for player events. Implementers must provide every method except the
 * two-argument onActiveQualityChanged, whose default hands the call to PlayerListenerDefaults.
 */
package tv.garleren.livery;

import java.util.List;

/**
 * Player event callbacks. The two-argument onActiveQualityChanged forwards to the deprecated
 * one-argument form unless overridden.
 */
public interface LiveryPlayerListener {

    @Deprecated
    void onActiveQualityChanged(LiveryQuality quality);

    default void onActiveQualityChanged(LiveryQuality quality, boolean auto) {
        // The auto flag is passed on unchanged; this listener is passed as well.
        PlayerListenerDefaults.notifyActiveQualityChanged(this, quality, auto);
    }

    void onPlaybackRateChanged(float rate);

    void onPlayerError(Exception error);

    void onPlayerStateChanged(LiveryPlayerState state);

    void onProgressChanged(long position, long duration);

    void onQualitiesChanged(List<LiveryQuality> qualities);

    void onRecovered();

    void onSourceChanged(String source);

    void onTimeUpdate(long time);

    void onVolumeChanged(float volume);

}
