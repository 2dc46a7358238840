/*
 * Chooses which video format a DASH player loads, stepping down one bitrate level when measured
 * bandwidth or buffered duration falls short, and up one level after a background probe download
 * succeeds. The player reports each round through updateSelection and updateAudioSelection. The
 * bandwidth meter's onSampleStart and onSampleEnd callbacks decide on downgrades and start probes
 * through the nested UpgradeTester. Formats are sorted by ascending bitrate, so index 0 is the
 * cheapest video; stepping below it switches to audio only when allowed. A downgrade is either
 * applied at once, cancelling queued video chunks, or deferred until getSelectedFormat is next
 * called.
 */
package tv.garleren.livery;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MimeTypes;

import tv.garleren.livery.network.QualityChangeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class LiveryBitrateAdapter implements LiveryBandwidthMeter.SampleListener {

    /**
     * Receives the connection speed of each completed probe download, forwarded by
     * UpgradeTester.onFinished.
     */
    public interface SpeedListener {
        void onSpeedMeasured(float speed);
    }

    public static final LiveryLog.LogTag logger = new LiveryLog.LogTag("LiveryBitrateAdapter");
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.UK);

    /**
     * Chunk queue from the latest updateSelection call. cancelVideoChunks walks it, so
     * updateSelection must run before any downgrade that cancels chunks.
     */
    private List<? extends MediaChunk> queue;
    private final LiveryPlayerView playerView;
    private final LiveryBandwidthMeter bandwidthMeter;
    /**
     * Searched by startUpgradeTest for the segment list of the probe's target format, so it must
     * be set before a probe can start.
     */
    private Representation[] representations;
    private final UpgradeTester upgradeTester;
    /**
     * Text explaining the pending or latest downgrade, passed into the QualityChangeInfo record
     * and cleared by resetUpgradeState.
     */
    private String downgradeReason;
    private final Clock clock;
    private Format audioFormat;
    /**
     * Selectable video formats in ascending bitrate order; selectedIndex points into this array,
     * and -1 means nothing is chosen yet.
     */
    private Format[] formats;
    /**
     * trackIndices[i] is the track-group index of formats[i], which lets selectManualTrack map a
     * group index back to a sorted position.
     */
    private int[] trackIndices;
    private Format selectedFormat;
    private int selectedIndex;
    private QualityChangeInfo currentDecision;
    private boolean enabled;
    /**
     * Set when stepping down from index 0, but it only takes effect through isAudioOnlyActive
     * while audioOnlyAllowed is also true.
     */
    private boolean audioOnly;
    private boolean audioOnlyAllowed;
    /**
     * Buffered video shorter than this many milliseconds counts as a downgrade hint.
     */
    private int minBufferDurationMs;
    /**
     * Highest chunk index among the media chunks in the last scanned queue, or -1 when there are
     * none; the probe downloads the segments just before it.
     */
    private long lastSegmentNum;
    /**
     * Set when a downgrade is wanted while a chunk is almost loaded; applyDelayedDowngrade
     * performs it on the next getSelectedFormat call.
     */
    private boolean delayedDowngrade;
    /**
     * Byte total of the previous finished video sample, used as the size reference for the current
     * chunk's progress; 0 means no reference, so progress is estimated as 0.
     */
    private long lastLoadedBytes;
    private long bufferedDurationMs;
    private long availableDurationMs;
    private long audioBufferedDurationMs;
    private long audioAvailableDurationMs;

    public LiveryBitrateAdapter(LiveryPlayerView playerView,
                                LiveryBandwidthMeter bandwidthMeter,
                                LiveDataDownloader downloader) {
        this.clock = Clock.DEFAULT;
        this.currentDecision = QualityChangeInfo.UNSPECIFIED;
        this.audioFormat = null;
        this.formats = new Format[0];
        this.trackIndices = new int[0];
        this.selectedFormat = null;
        this.selectedIndex = -1;
        this.enabled = false;
        this.audioOnly = false;
        this.audioOnlyAllowed = false;
        this.minBufferDurationMs = 0;
        this.lastSegmentNum = -1;
        this.delayedDowngrade = false;
        this.lastLoadedBytes = 0;
        // Durations stay C.TIME_UNSET until the first update, and while unset the buffer check in
        // updateVideoBandwidth is skipped.
        this.bufferedDurationMs = C.TIME_UNSET;
        this.availableDurationMs = C.TIME_UNSET;
        this.audioBufferedDurationMs = C.TIME_UNSET;
        this.audioAvailableDurationMs = C.TIME_UNSET;
        this.playerView = playerView;
        this.bandwidthMeter = bandwidthMeter;
        upgradeTester = new UpgradeTester(clock, downloader);
    }

    private void cancelVideoChunks() {
        for(MediaChunk chunk : queue) {
            // Type 1 is C.DATA_TYPE_MEDIA and track type 2 is C.TRACK_TYPE_VIDEO, so only
            // unfinished video media chunks are cancelled; completed chunks, audio and other data
            // types keep loading.
            if(chunk.type == 1 && !chunk.isLoadCompleted() && getTrackType(chunk.trackFormat) == 2) {
                LiveryLog.infoTag(logger, "canceling chunkIndex: " + chunk.chunkIndex + " uri " + chunk.dataSpec.uri.getLastPathSegment() + " startTime " + C.usToMs(chunk.startTimeUs) + " endTime " + C.usToMs(chunk.endTimeUs) + " length " + chunk.dataSpec.length);
                chunk.cancelLoad();
            }
        }

    }

    /**
     * Runs inside getSelectedFormat, so a downgrade deferred by updateVideoBandwidth takes effect
     * at the player's next format request. It is recorded as a smooth switch and leaves queued
     * chunks alone; the flag is cleared first so it applies only once.
     */
    private void applyDelayedDowngrade() {
        if(delayedDowngrade) {
            delayedDowngrade = false;
            Format previousFormat = selectedFormat;
            String previousState = "Previous index [" + selectedIndex + "] format: " + Format.toLogString(selectedFormat);
            stepDownQuality();
            // In audio only the new format is recorded as null.
            currentDecision = QualityChangeInfo.smoothSwitch(previousFormat, audioOnly ? null : selectedFormat, downgradeReason);
            String newFormat = audioOnly ? "AudioOnly" : "[" + selectedIndex + "]" + Format.toLogString(selectedFormat);
            LiveryLog.infoTag(logger, "delayed downgrade bitrate from " + previousState + " to " + newFormat);
        }

    }

    /**
     * Moves down one index, or from index 0 into audio only, which canStepDown permits only when
     * allowed. lastLoadedBytes is zeroed because chunk sizes of the old format would skew the next
     * progress estimate.
     */
    private void stepDownQuality() {
        if (canStepDown()) {
            lastLoadedBytes = 0L;
            if (selectedIndex > 0) {
                selectedIndex = Math.max(selectedIndex - 1, 0);
                selectedFormat = formats[selectedIndex];
            } else {
                audioOnly = true;
                playerView.setAudioOnlyEnabled(true);
            }

        }
    }

    /**
     * Fraction of the selected bitrate that measured bandwidth must reach to avoid a downgrade;
     * higher bitrates tolerate a larger shortfall. Example: 2,000,000 bps falls in the
     * up-to-3,000,000 band, so the factor is 0.64 and bandwidth below 1,280,000 bps hints a
     * downgrade. With no selection the factor is 0.86.
     */
    private float getBitrateThresholdFactor() {
        if (selectedFormat == null) {
            return 0.86F;
        } else if (selectedFormat.bitrate <= 800000) {
            return 0.8F;
        } else if (selectedFormat.bitrate <= 1500000) {
            return 0.7F;
        } else {
            return selectedFormat.bitrate <= 3000000 ? 0.64F : 0.36F;
        }
    }

    private boolean isAudioOnlyActive() {
        return audioOnlyAllowed && audioOnly;
    }

    public void setUpgradeListener(SpeedListener speedListener) {
        upgradeTester.setSpeedListener(speedListener);
    }

    /**
     * Records the durations and queue, picks the lowest format on the first call, and applies a
     * finished probe as one step up. It requires updateFormats to have supplied at least one
     * format, because formats[0] is read when nothing is selected.
     */
    public void updateSelection(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        bufferedDurationMs = C.usToMs(bufferedDurationUs);
        this.availableDurationMs = C.usToMs(availableDurationUs);
        this.queue = queue;
        updateLastSegmentNum(queue);
        if (selectedFormat == null) {
            selectedIndex = 0;
            selectedFormat = formats[0];
            currentDecision = QualityChangeInfo.AUTO_SELECT;
        }

        // A finished probe moves up one index, capped at the top, so a speed-only probe on the top
        // format leaves the selection in place. resetUpgradeState clears the finished flag, so
        // each probe result is used once, here or in updateAudioBandwidth, whichever runs first.
        if (UpgradeTester.isDownloadFinished(upgradeTester)) {
            Format previousFormat = selectedFormat;
            String previousState = "Previous index [" + selectedIndex + "] format: " + Format.toLogString(selectedFormat);
            selectedIndex = Math.min(selectedIndex + 1, formats.length - 1);
            selectedFormat = formats[selectedIndex];
            currentDecision = QualityChangeInfo.autoSwitch(previousFormat, selectedFormat);
            LiveryLog.infoTag(logger, "Upgrading from " + previousState + " to new index [" + selectedIndex + "] new format: " + Format.toLogString(selectedFormat));
            resetUpgradeState();
        }

        float avgBitrate = 0.0F;
        // This video sample only feeds the log line below.
        BandwidthSampler.Snapshot snapshot = bandwidthMeter.getSample(C.TRACK_TYPE_VIDEO);
        if (snapshot != null) {
            avgBitrate = snapshot.bitrate;
        }

        LiveryLog.verboseTag(logger, "Video lastSegmentNum " + lastSegmentNum +
                " | bitrate " + (selectedFormat == null ? "N/A" : selectedFormat.bitrate) +
                " avgBitrate " + (avgBitrate / 1000.0F) + " kbps" +
                " playbackPositionMs " + C.usToMs(playbackPositionUs) +
                " | bufferedDurationMs " + bufferedDurationMs +
                " | availableDurationMs " + this.availableDurationMs +
                " | queue " + queue.size() +
                " | mediaChunkIterators " + mediaChunkIterators.length);
    }

    /**
     * Immediate downgrade recorded as a hard switch. Unfinished video chunks are cancelled so they
     * reload at the new format, and estimators are reset so old samples don't trigger another step
     * at once. Any pending delayed downgrade is dropped because this one replaces it.
     */
    public void downgradeQuality() {
        if (canStepDown()) {
            delayedDowngrade = false;
            Format previousFormat = selectedFormat;
            stepDownQuality();
            currentDecision = QualityChangeInfo.hardSwitch(previousFormat, audioOnly ? null : selectedFormat, downgradeReason);
            cancelVideoChunks();
            bandwidthMeter.resetEstimators();
        }

    }

    public QualityChangeInfo getCurrentDecision() {
        return this.currentDecision;
    }

    /**
     * Applies a deferred downgrade first, so callers always see it.
     */
    public Format getSelectedFormat() {
        applyDelayedDowngrade();
        return selectedFormat;
    }

    public int getDecisionType() {
        return this.currentDecision.type;
    }

    /**
     * Starts measurement afresh: clears the bandwidth estimators, resets the probe wait to its 10
     * s base and restarts the timer, which also discards an unused probe result, and drops any
     * pending downgrade.
     */
    public void resetUpgradeState() {
        bandwidthMeter.resetEstimators();
        upgradeTester.resetMultiplier();
        delayedDowngrade = false;
        downgradeReason = null;
        lastLoadedBytes = 0L;
    }

    public void setAudioOnlyAllowed(boolean allowed) {
        audioOnlyAllowed = allowed;
    }

    public void setMinBufferDurationMs(int minBufferDurationMs) {
        this.minBufferDurationMs = minBufferDurationMs;
    }

    /**
     * Toggling resets upgrade state either way; sample callbacks ignore input while disabled.
     * Disabling with holdSelection records the current format as a manual choice.
     */
    public void setEnabled(boolean enabled, boolean holdSelection) {
        LiveryLog.debugTag(logger, "enabled " + enabled);
        this.enabled = enabled;
        resetUpgradeState();
        if (!this.enabled && holdSelection) {
            currentDecision = QualityChangeInfo.manualSwitch(selectedFormat, null);
        }

    }

    public void setRepresentations(Representation[] representations) {
        this.representations = representations;
    }

    /**
     * Rebuilds formats from the given group tracks in ascending bitrate order, then looks up each
     * sorted format's group index with indexOf. An equal format still present keeps the selection
     * at its new index; otherwise the selection is cleared, so the next updateSelection restarts
     * at the lowest format.
     */
    public void updateFormats(TrackGroup trackGroup, int... trackIndices) {
        formats = new Format[trackIndices.length];

        int i;
        for(i = 0; i < trackIndices.length; ++i) {
            formats[i] = trackGroup.getFormat(trackIndices[i]);
        }

        Arrays.sort(formats, new FormatBitrateComparator());
        this.trackIndices = new int[formats.length];

        for(i = 0; i < trackIndices.length; ++i) {
            this.trackIndices[i] = trackGroup.indexOf(formats[i]);
        }

        if (selectedFormat != null) {
            boolean found = false;

            for(i = 0; i < formats.length; ++i) {
                if (formats[i].equals(selectedFormat)) {
                    selectedIndex = i;
                    found = true;
                    break;
                }
            }

            if (!found) {
                LiveryLog.infoTag(logger, "selectedFormat not found. Resetting selection.");
                selectedFormat = null;
                selectedIndex = -1;
                currentDecision = QualityChangeInfo.UNSPECIFIED;
                resetUpgradeState();
            }
        }

    }

    public void setAudioFormat(TrackGroup trackGroup, int trackIndex) {
        audioFormat = trackGroup.getFormat(trackIndex);
    }

    /**
     * Durations are always recorded, but the segment number and log are taken from the audio queue
     * only in audio only, when no video chunks supply the probe's reference segment.
     */
    public void updateAudioSelection(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        audioBufferedDurationMs = C.usToMs(bufferedDurationUs);
        audioAvailableDurationMs = C.usToMs(availableDurationUs);
        if (isAudioOnlyActive()) {
            updateLastSegmentNum(queue);

            float avgBitrate = 0.0F;
            BandwidthSampler.Snapshot snapshot = bandwidthMeter.getSample(C.TRACK_TYPE_AUDIO);
            if (snapshot != null) {
                avgBitrate = snapshot.bitrate;
            }

            LiveryLog.verboseTag(logger, "Audio lastSegmentNum " + lastSegmentNum +
                    " | bitrate " + (audioFormat == null ? "N/A" : audioFormat.bitrate) +
                    " avgBitrate " + (avgBitrate / 1000.0F) + " kbps" +
                    " playbackPositionMs " + C.usToMs(playbackPositionUs) +
                    " | bufferedDurationMs " + audioBufferedDurationMs +
                    " | availableDurationMs " + audioAvailableDurationMs +
                    " | queue " + queue.size() +
                    " | mediaChunkIterators " + mediaChunkIterators.length);
        }
    }

    /**
     * While enabled, each sample start is routed by track type to the audio or video check, then a
     * probe starts if the timer allows. When canDowngrade is false, meaning the top format outside
     * audio only, the probe only measures speed on the current format.
     */
    @Override
    public void onSampleStart(DataSpec dataSpec, int trackType, BandwidthSampler.Snapshot snapshot) {
        if (enabled) {
            if (selectedFormat == null) {
                LiveryLog.warnTag(logger, "selectedFormat == null");
            } else {
                if (trackType == C.TRACK_TYPE_AUDIO) {
                    updateAudioBandwidth(dataSpec, snapshot);
                } else {
                    updateVideoBandwidth(dataSpec, snapshot);
                }

                if (upgradeTester.shouldTestUpgrade()) {
                    boolean testOnlyConnectionSpeed = !canDowngrade();
                    String currentFormat = isAudioOnlyActive() ? "AudioOnly" : selectedFormat.bitrate / 1000 + " kbps";
                    LiveryLog.infoTag(logger, "current on " + currentFormat + " startUpgradeTest after " + upgradeTester.getElapsedMs() + " ms " + " testOnlyConnectionSpeed: " + testOnlyConnectionSpeed);
                    startUpgradeTest(testOnlyConnectionSpeed);
                }

            }
        }
    }

    /**
     * Keeps the byte total of each finished video sample as the size reference for the next
     * chunk's progress estimate.
     */
    @Override
    public void onSampleEnd(DataSpec dataSpec, int trackType, BandwidthSampler.Snapshot snapshot) {
        if (enabled && trackType == C.TRACK_TYPE_VIDEO) {
            lastLoadedBytes = snapshot.totalBytes;
        }
    }

    /**
     * Video downgrade check. A hint, or a sample window that is not yet full, restarts the probe
     * timer, so a probe follows only a sustained run of adequate full-window samples. During a
     * running probe, a hint cancels the probe instead of stepping down.
     */
    private void updateVideoBandwidth(DataSpec dataSpec, BandwidthSampler.Snapshot snapshot) {
        int selectedBitrate = selectedFormat.bitrate;
        float avgBitrate = snapshot.bitrate;
        float bitrateThresholdFactor = getBitrateThresholdFactor();
        float estimatedProgress = 0.0F;
        if (lastLoadedBytes > 0L) {
            estimatedProgress = (float)snapshot.totalBytes / (float)lastLoadedBytes;
        }

        LiveryLog.verboseTag(logger, "Video | uri " + dataSpec.uri.getLastPathSegment() +
                " | downloaded " + snapshot.totalBytes / 8L + " [" + (int)(estimatedProgress * 100.0F) + " %] " +
                lastLoadedBytes +
                " | valid " + snapshot.windowFull +
                " | bandwidth " + (avgBitrate / 1000.0F) + " kbps" +
                " | bitrate " + selectedBitrate / 1000 + " kbps [" + (avgBitrate / (float)selectedBitrate * 100.0F) + " %]" +
                " | bufferedDuration " + bufferedDurationMs + " / " + minBufferDurationMs +
                " | downgradeThreshold " + bitrateThresholdFactor + " %");

        // Example: selected 1,000,000 bps, factor 0.7, threshold 700,000; a measured 650,000 with
        // a full window is a hint.
        boolean bitrateBelowMinimum = avgBitrate < (float)selectedBitrate * bitrateThresholdFactor;
        boolean duratioBelowMinimum = bufferedDurationMs != C.TIME_UNSET && bufferedDurationMs < (long)minBufferDurationMs;
        boolean dataValidAndDowngradeHinted = snapshot.windowFull && (bitrateBelowMinimum || duratioBelowMinimum);
        boolean dataNotValidOrDowngradeHinted = !snapshot.windowFull || dataValidAndDowngradeHinted;
        if (dataNotValidOrDowngradeHinted) {
            upgradeTester.restartTimer();
        }

        // A hint during a probe cancels only the probe this round, which also lengthens the wait
        // before the next one.
        if (upgradeTester.isDownloading() && dataValidAndDowngradeHinted) {
            LiveryLog.infoTag(logger, "Cancelling upgrade test (bitrateBelowMinimum [" + bitrateBelowMinimum + "] bufferDurationBelowMinimum [" + duratioBelowMinimum + "])");
            upgradeTester.cancelUpgradeTest();
            bandwidthMeter.resetEstimators();
        } else if (dataValidAndDowngradeHinted && canStepDown()) {
            // A nearly loaded chunk postpones the downgrade until the next format request
            if (estimatedProgress > 0.9F) {
                // The reason and log are written only on the first detection, so later samples
                // don't overwrite them.
                if (!delayedDowngrade) {
                    downgradeReason = "avgBitrate [" + avgBitrate + "] < minBitrate [" + (float)selectedBitrate * bitrateThresholdFactor + "], bufferedDurationMs [" + (bufferedDurationMs == C.TIME_UNSET ? -1L : bufferedDurationMs) + "] < minBufferDurationMs [" + minBufferDurationMs + "]";
                    LiveryLog.infoTag(logger, "delay downgrade bitrate (bitrateBelowMinimum [" + bitrateBelowMinimum + "] bufferDurationBelowMinimum [" + duratioBelowMinimum + "]) from " + "Previous index [" + selectedIndex + "] format: " + Format.toLogString(selectedFormat));
                }

                delayedDowngrade = true;
            } else {
                downgradeReason = "avgBitrate [" + avgBitrate + "] < minBitrate [" + (float)selectedBitrate * bitrateThresholdFactor + "], bufferedDurationMs [" + (bufferedDurationMs == C.TIME_UNSET ? -1L : bufferedDurationMs) + "] < minBufferDurationMs [" + minBufferDurationMs + "]";
                String previousState = "Previous index [" + selectedIndex + "] format: " + Format.toLogString(selectedFormat);
                downgradeQuality();
                LiveryLog.infoTag(logger, "need to downgrade bitrate (bitrateBelowMinimum [" + bitrateBelowMinimum + "] bufferDurationBelowMinimum [" + duratioBelowMinimum + "]) from " + previousState + " to " + (audioOnly ? "AudioOnly" : "[" + selectedIndex + "]" + Format.toLogString(selectedFormat)));
            }
        }

    }

    /**
     * Audio-only check, using the threshold factor of the selected video format. Unlike the video
     * check, a window that is not yet full doesn't restart the timer. Audio only ends when a probe
     * finishes without a hint.
     */
    private void updateAudioBandwidth(DataSpec dataSpec, BandwidthSampler.Snapshot snapshot) {
        float avgBitrate = snapshot.bitrate;
        int audioBitrate = audioFormat.bitrate;
        if (isAudioOnlyActive()) {
            LiveryLog.verboseTag(logger, "Audio | uri " + dataSpec.uri.getLastPathSegment() +
                    " | valid " + snapshot.windowFull +
                    " | bandwidth " + (avgBitrate / 1000.0F) + " kbps" +
                    " | bitrate " + audioBitrate / 1000 + " kbps [" + (avgBitrate / (float)audioBitrate * 100.0F) + " %]" +
                    " | bufferedDuration " + audioBufferedDurationMs + " / " + minBufferDurationMs);
            boolean bitrateBelowMinimum = avgBitrate < (float)audioBitrate * getBitrateThresholdFactor();
            boolean dataValidAndDowngradeHinted = snapshot.windowFull && bitrateBelowMinimum;
            // A hint during a probe cancels it; otherwise the timer restarts so no probe begins
            // soon.
            if (dataValidAndDowngradeHinted) {
                if (upgradeTester.isDownloading()) {
                    upgradeTester.cancelUpgradeTest();
                    bandwidthMeter.resetEstimators();
                } else {
                    upgradeTester.restartTimer();
                }
            } else if (UpgradeTester.isDownloadFinished(upgradeTester)) {
                LiveryLog.infoTag(logger, "Upgrading from " + "AudioOnly" + " to " + "index [" + selectedIndex + "] format: " + Format.toLogString(selectedFormat));
                audioOnly = false;
                playerView.setAudioOnlyEnabled(false);
                currentDecision = QualityChangeInfo.autoSwitch(null, selectedFormat);
                resetUpgradeState();
            }
        }

    }

    /**
     * True while audio only or below the top format, that is, while a higher step exists.
     */
    private boolean canDowngrade() {
        return isAudioOnlyActive() || selectedIndex < formats.length - 1;
    }

    /**
     * Chooses the probe target: with five formats at index 2 it probes 3, at index 4 it only
     * measures speed on 4, and in audio only it probes 0. Without a known segment number or a
     * matching MultiSegmentRepresentation it warns and skips; the timer keeps running, so the next
     * sample retries.
     */
    private void startUpgradeTest(boolean testOnlyConnectionSpeed) {
        int upgradeIndex = testOnlyConnectionSpeed ? selectedIndex : (isAudioOnlyActive() ? 0 : Math.min(selectedIndex + 1, formats.length - 1));
        if (lastSegmentNum == -1L) {
            LiveryLog.warnTag(logger, "Unable to get current segment number");
        } else {
            String currentFormat = isAudioOnlyActive() ? "AudioOnly" : String.valueOf(selectedFormat.bitrate);
            Format newFormat = formats[upgradeIndex];
            int newBitrate = 0;
            Representation.MultiSegmentRepresentation segmentRepresentation = null;
            Representation[] allRepresentations = representations;
            int count = allRepresentations.length;

            for(int index = 0; index < count; ++index) {
                Representation representation = allRepresentations[index];
                if (newFormat.equals(representation.format) && representation instanceof Representation.MultiSegmentRepresentation) {
                    segmentRepresentation = (Representation.MultiSegmentRepresentation)representation;
                    newBitrate = representation.format.bitrate;
                    LiveryLog.infoTag(logger, "trying upgrade from " + currentFormat + " bps to " + representation.format.bitrate + " bps");
                    break;
                }
            }

            if (segmentRepresentation == null) {
                LiveryLog.warnTag(logger, "segmentRepresentation is null.");
            } else {
                int[] upgradeParts;
                // A speed-only probe uses a single part; an upgrade probe uses four.
                if (testOnlyConnectionSpeed) {
                    upgradeParts = new int[]{-1};
                } else {
                    upgradeParts = new int[]{25, 50, 75, -1};
                }

                upgradeTester.startTest(segmentRepresentation, lastSegmentNum, newBitrate, upgradeParts);
            }
        }
    }

    /**
     * Track type from the sample MIME type, then codecs, then audio or video fields, with -1 for
     * unknown; 1 and 2 match C.TRACK_TYPE_AUDIO and C.TRACK_TYPE_VIDEO.
     */
    private int getTrackType(Format format) {
        if (format == null) {
            return -1;
        } else {
            int result = MimeTypes.getTrackType(format.sampleMimeType);
            if (result != -1) {
                return result;
            } else if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                return 2;
            } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                return 1;
            } else if (format.width == -1 && format.height == -1) {
                return format.channelCount == -1 && format.sampleRate == -1 ? -1 : 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * True when a lower index exists or audio only is allowed as the bottom step.
     */
    private boolean canStepDown() {
        return selectedIndex > 0 || audioOnlyAllowed;
    }

    private void updateLastSegmentNum(List<? extends MediaChunk> queue) {
        // Starts at -1, so a queue without media chunks leaves the segment number unknown and
        // blocks probes.
        lastSegmentNum = -1L;
        Iterator iterator = queue.iterator();

        while(iterator.hasNext()) {
            MediaChunk chunk = (MediaChunk)iterator.next();
            if (chunk.type == 1) {
                lastSegmentNum = Math.max(lastSegmentNum, chunk.chunkIndex);
            }
        }

    }

    /**
     * Manual pick from a comma-separated string whose third token is a track-group index; for
     * example, "a,b,3" selects the sorted position whose trackIndices entry is 3, the last match
     * winning. Empty input or fewer than three tokens is ignored, and a non-numeric token logs an
     * error. The enabled flag is unchanged.
     */
    public void selectManualTrack(String selected) {
        if (!TextUtils.isEmpty(selected)) {
            String[] selectedTokens = selected.split(",");
            if (selectedTokens.length >= 3) {
                int manualSelectionIndex = -1;

                int trackIndex;
                try {
                    trackIndex = Integer.parseInt(selectedTokens[2]);
                } catch (NumberFormatException e) {
                    LiveryLog.errorTag(logger, "Unable to get track ids from [" + selected + "]");
                    return;
                }

                for(int i = 0; i < trackIndices.length; ++i) {
                    if (trackIndices[i] == trackIndex) {
                        manualSelectionIndex = i;
                    }
                }

                if (manualSelectionIndex != -1) {
                    Format previousFormat = selectedFormat;
                    selectedIndex = manualSelectionIndex;
                    selectedFormat = formats[manualSelectionIndex];
                    currentDecision = QualityChangeInfo.manualSwitch(previousFormat, selectedFormat);
                    LiveryLog.debugTag(logger, "Track manual select: " + Format.toLogString(selectedFormat));
                } else {
                    LiveryLog.errorTag(logger, "Unable to select format with trackIndex [" + trackIndex + "] using quality [" + selected + "]");
                }

            }
        }
    }

    /**
     * Ascending bitrate by subtraction, so formats with Format.NO_VALUE (-1) sort first.
     */
    private static final class FormatBitrateComparator implements Comparator<Format> {
        private FormatBitrateComparator() {
        }

        @Override
        public int compare(Format first, Format second) {
            return first.bitrate - second.bitrate;
        }
    }

    /**
     * Times how long conditions have stayed stable. Once multiplier × 10 s pass with no download
     * running and no unused result, shouldTestUpgrade turns true. startTest downloads segment
     * parts, onFinished sets the result flag, and onCancelled lengthens the next wait.
     */
    public static class UpgradeTester implements LiveDataDownloader.DownloadListener {
        public static final LiveryLog.LogTag upgradeLog = new LiveryLog.LogTag("LiveryBitrateAdapter.UpgradeTester");
        private long startTimeMs = 0L;
        private float timeToTestMultiplier = 1.0F;
        private boolean downloadFinished = false;

        public final Clock clock;
        public final LiveDataDownloader speedTester;
        private SpeedListener listener = null;

        public UpgradeTester(Clock clock, LiveDataDownloader speedTester) {
            this.clock = clock;
            this.speedTester = speedTester;
        }

        public static boolean isDownloadFinished(UpgradeTester tester) {
            return tester.downloadFinished;
        }

        /**
         * Example: multiplier 1.5 requires more than 15,000 ms since the last restart.
         */
        public boolean shouldTestUpgrade() {
            return !this.speedTester.isLoading() && !this.downloadFinished && this.getElapsedMs() > (long)(this.timeToTestMultiplier * 10000.0F);
        }

        public void cancelUpgradeTest() {
            this.speedTester.cancel();
            this.onCancelled();
        }

        public long getElapsedMs() {
            return this.clock.elapsedRealtime() - this.startTimeMs;
        }

        public boolean isDownloading() {
            return this.speedTester.isLoading();
        }

        public void resetMultiplier() {
            this.restartTimer();
            this.timeToTestMultiplier = 1.0F;
        }

        /**
         * Also clears the finished flag, so any restart discards a probe result not yet consumed.
         */
        public void restartTimer() {
            this.startTimeMs = this.clock.elapsedRealtime();
            this.downloadFinished = false;
        }

        public void setSpeedListener(SpeedListener speedListener) {
            listener = speedListener;
        }

        /**
         * Passes on 0.8 × the target bitrate as the minimum speed, for example 2,000,000 for
         * 2,500,000 bps. With currentSegmentNum 100 and four parts, segments 99, 98, 97 and 96 get
         * the ranges 0–25, 0–50, 0–75 and 0–(-1), clamped at the representation's first segment.
         */
        public void startTest(Representation.MultiSegmentRepresentation segmentRepresentation, long currentSegmentNum, int newBitrate, int[] quartersToTest) {
            float minimumDownloadSpeed = (float)newBitrate * 0.8F;
            ArrayList<LiveDataDownloader.DownloadPart> parts = new ArrayList<>();
            long firstRepresentationSegmentNum = segmentRepresentation.getFirstSegmentNum();

            for(int n = 0; n < quartersToTest.length; ++n) {
                long segmentNum = Math.max(firstRepresentationSegmentNum, currentSegmentNum - 1L - (long)n);
                Uri uri = segmentRepresentation.getSegmentUrl(segmentNum).resolveUri(segmentRepresentation.baseUrl);
                parts.add(new LiveDataDownloader.DownloadPart(uri, 0, quartersToTest[n]));
                LiveryLog.debugTag(upgradeLog, "upgrade test chunk " + uri.getLastPathSegment() + " from [0 to " + quartersToTest[n] + "] minimumDownloadSpeed: " + minimumDownloadSpeed + " url: " + uri.toString());
            }

            this.speedTester.start(parts, minimumDownloadSpeed, this);
        }

        @Override
        public void onFinished(LiveDataDownloader.SpeedSample result) {
            // restartTimer runs before the flag is set, because it clears the flag.
            this.restartTimer();
            this.downloadFinished = true;
            this.timeToTestMultiplier = 1.0F;
            LiveryLog.debugTag(upgradeLog, "Download finished. bits: " + result.bytes + " time: " + result.timeMs + " speed: " + (result.speed / 1000.0F) + "kbps " + (result.speed / 8000.0F) + "kB/s");
            if (listener != null) {
                listener.onSpeedMeasured(result.speed);
            }
        }

        @Override
        public void onCancelled() {
            this.restartTimer();
            // Each cancel adds 0.5, capped at 3.0, so the wait grows 10, 15, 20, 25, then 30 s.
            this.timeToTestMultiplier = Math.min(3.0F, this.timeToTestMultiplier + 0.5F);
            LiveryLog.debugTag(upgradeLog, "Download failed. timeToTestUpgradeMultiplier: " + this.timeToTestMultiplier);
        }
    }
}
