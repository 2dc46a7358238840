package tv.garleren.livery;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Told by {@link LiveryEventLogger} about every batch of dropped video frames.
 */
interface DroppedFramesListener {
    void onDroppedFrames(AnalyticsListener.EventTime eventTime, int count, long durationMs);
}
