package tv.garleren.livery;

import java.util.List;

/**
 * Player event callbacks. Implementers must provide both onActiveQualityChanged overloads, though
 * the one-argument form is deprecated.
 */
public interface LiveryPlayerListener {

    @Deprecated
    void onActiveQualityChanged(LiveryQuality quality);

    void onActiveQualityChanged(LiveryQuality quality, boolean auto);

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
