/*
 * Builds and runs the track selections that hand ExoPlayer's choice of video and audio tracks to a
 * LiveryBitrateAdapter. SelectionFactory checks the first track of each definition and creates a
 * video selection or an audio selection; other types get no selection. Both kinds report their
 * tracks to the controller when created. After that, each ExoPlayer update call is forwarded to
 * the controller. The selected index and reason are then read back from the controller's state.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

/**
 * Multi-track video selection whose chosen track is decided entirely by the shared controller, not
 * by this object.
 */
class AdaptiveVideoSelection extends BaseTrackSelection {

    /**
     * Shared with the factory and every selection it creates, so video and audio decisions meet in
     * one adapter.
     */
    private final LiveryBitrateAdapter controller;

    /**
     * Single-track audio selection; the controller is told its format at construction and receives
     * every update.
     */
    public static class AudioSelection extends BaseTrackSelection {
        private final LiveryBitrateAdapter controller;
        private final int reason;
        private final Object data;

        public AudioSelection(TrackGroup group, int track, int reason, Object data, LiveryBitrateAdapter controller) {
            super(group, track);
            this.reason = reason;
            this.data = data;
            this.controller = controller;

            // Reports the track as soon as the selection exists, so the controller knows the audio
            // format before the first update call.
            controller.setAudioFormat(group, track);
        }

        @Override
        public int getSelectedIndex() {
            // Only one track is ever held, so index 0 is the only valid answer.
            return 0;
        }

        @Override
        public int getSelectionReason() {
            return reason;
        }

        @Override
        public Object getSelectionData() {
            return data;
        }

        @Override
        public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
            // Only forwards the update; nothing here changes the selected index.
            controller.updateAudioSelection(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
        }
    }

    /**
     * Called by ExoPlayer for each renderer; the result array lines up index by index with the
     * definitions.
     */
    public static class SelectionFactory implements Factory {
        private final LiveryBitrateAdapter controller;

        public SelectionFactory(LiveryBitrateAdapter controller) {
            this.controller = controller;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            ExoTrackSelection[] result = new ExoTrackSelection[definitions.length];

            for (int i = 0; i < definitions.length; i++) {
                // Skipped slots stay null in the result, which ExoPlayer treats as no selection
                // for that renderer.
                if (definitions[i] == null || definitions[i].tracks.length == 0) {
                    continue;
                }

                // The type of the first listed track decides how the whole definition is handled.
                Format selectedTrackFormat = definitions[i].group.getFormat(definitions[i].tracks[0]);
                if (MimeTypes.isVideo(selectedTrackFormat.sampleMimeType)) {
                    result[i] = new AdaptiveVideoSelection(definitions[i], controller);
                } else if (MimeTypes.isAudio(selectedTrackFormat.sampleMimeType)) {
                    // Audio uses only the first track of the definition, and any other tracks in
                    // it are ignored. ExoPlayer 2.14 definitions carry no selection reason or
                    // data, so these are unknown and null.
                    result[i] = new AudioSelection(definitions[i].group, definitions[i].tracks[0], C.SELECTION_REASON_UNKNOWN, null, controller);
                }
            }

            // Definitions that are neither video nor audio, such as text, also leave a null entry.
            return result;
        }
    }

    public AdaptiveVideoSelection(Definition definition, LiveryBitrateAdapter controller) {
        super(definition.group, definition.tracks);

        this.controller = controller;

        // Reports the candidate tracks so the controller can later pick one of them as its
        // selected format.
        controller.updateFormats(definition.group, definition.tracks);
    }

    @Override
    public int getSelectedIndex() {
        Format selectedFormat = controller.getSelectedFormat();

        // BaseTrackSelection keeps tracks sorted by decreasing bitrate, so a format matching index
        // 1 of 3 returns 1, and the fallback below, length - 1, is the lowest-bitrate track.
        for (int i = 0; i < length; i++) {
            if (selectedFormat.equals(getFormat(i))) {
                return i;
            }
        }

        // Something went wrong and we couldn't find the selected format
        return length -1;
    }

    @Override
    public int getSelectionReason() {
        // The controller's decision type is passed through as ExoPlayer's selection reason.
        return controller.getDecisionType();
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        // The controller decides the new format here; getSelectedIndex then finds that format by
        // equality among this selection's tracks.
        controller.updateSelection(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
    }
}
