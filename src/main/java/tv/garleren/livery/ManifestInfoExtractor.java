/*
 * Listens to ExoPlayer events and records, per track type, the duration of the first segment in
 * the first period of a DASH manifest, for video and audio. A track change marks the manifest as
 * pending. The next timeline change carrying a DashManifest in window 0 reads the durations and
 * clears the flag, so later timeline updates are ignored until tracks change again. getDuration
 * reads the stored values under the lock that guards the writes.
 */
package tv.garleren.livery;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

/**
 * This class is intended to extract and store relevant info from the currently loaded DASH manifest
 */
class ManifestInfoExtractor implements Player.EventListener {

    /**
     * Starts true, so the first DASH timeline is read before any track change arrives.
     */
    private boolean manifestPending = true;
    /**
     * Values are milliseconds, keyed by C.TRACK_TYPE_* constant; a type has no entry when the
     * manifest yielded no duration.
     */
    private final SparseArray<Long> durations = new SparseArray<>();

    public ManifestInfoExtractor() {
    }

    /**
     * Returns null when no duration is stored for the type, for example before the first manifest
     * or for a type without an adaptation set.
     */
    public Long getDuration(int trackType) {
        synchronized (durations) {
            return durations.get(trackType);
        }
    }

    // event handler

    @Override
    public void onTimelineChanged(@Nullable Timeline timeline, int reason) {
        if (timeline == null)
            return;

        if (timeline.getWindowCount() < 1)
            return;

        if (!this.manifestPending)
            return;

        // Only the first window's manifest is inspected. A non-DASH manifest leaves the flag set,
        // so a later timeline can still be read.
        Timeline.Window window = new Timeline.Window();
        Object manifest = timeline.getWindow(0, window).manifest;
        if (manifest instanceof DashManifest) {
            extractDurations((DashManifest) manifest);
            this.manifestPending = false;
        }
    }

    @Override
    public void onTracksChanged(
            TrackGroupArray trackGroups,
            TrackSelectionArray trackSelections
    ) {
        // Forces the durations to be read again at the next timeline change.
        this.manifestPending = true;
    }

    private void extractDurations(DashManifest manifest) {
        extractDuration(manifest, C.TRACK_TYPE_VIDEO);
        extractDuration(manifest, C.TRACK_TYPE_AUDIO);
    }

    private void extractDuration(DashManifest manifest, int trackType) {
        // Stays TIME_UNSET unless every lookup below succeeds, and in that case the type's entry
        // is removed.
        long duration = C.TIME_UNSET;

        int periodCount = manifest.getPeriodCount();
        // Both lookups need a first period. With none, the list is null and the index is -1, so
        // the checks below skip extraction.
        List<AdaptationSet> adaptationSets = periodCount > 0 ? manifest.getPeriod(0).adaptationSets : null;
        int currentAdaptationSetIndex = periodCount > 0 ? manifest.getPeriod(0).getAdaptationSetIndex(trackType) : -1;

        if (adaptationSets != null && adaptationSets.size() > 0 && currentAdaptationSetIndex != -1) {
            AdaptationSet adaptationSet = adaptationSets.get(currentAdaptationSetIndex);
            if (!adaptationSet.representations.isEmpty()) {
                DashSegmentIndex index = adaptationSet.representations.get(0).getIndex();
                if (index != null) {
                    long firstSegmentNum = index.getFirstSegmentNum();
                    // getDurationUs returns microseconds, and dividing by 1000 gives milliseconds:
                    // 2000000 µs becomes 2000 ms. TIME_UNSET is passed as the period duration.
                    duration = index.getDurationUs(firstSegmentNum, C.TIME_UNSET) / 1000L;

                    LiveryLog.v("ManifestInfoExtractor", "firstSegmentNum " + firstSegmentNum + " duration " + duration);
                }
            }
        }

        synchronized (this.durations) {
            // The old entry is deleted first, so a failed extraction leaves no stale value from an
            // earlier manifest.
            this.durations.delete(trackType);
            if (duration != C.TIME_UNSET) {
                this.durations.put(trackType, duration);
            }
        }
    }

    // unused methods of EventListener
    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }
}
