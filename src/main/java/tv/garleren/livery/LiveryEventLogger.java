/*
 * Logs player events through ExoPlayer's EventLogger and forwards each dropped-frames report, with
 * the same count and elapsed time, to an optional listener.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;

/**
 * ExoPlayer's {@link EventLogger} under the "LiveryEventLogger" tag, which also passes dropped
 * video frames on to a {@link DroppedFramesListener}.
 */
class LiveryEventLogger extends EventLogger {

    private final DroppedFramesListener droppedFramesListener;

    public LiveryEventLogger(MappingTrackSelector trackSelector, DroppedFramesListener droppedFramesListener) {
        // The tag passed here labels every log line that the parent writes.
        super(trackSelector, "LiveryEventLogger");
        this.droppedFramesListener = droppedFramesListener;
    }

    @Override
    public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
        // The listener may be null, in which case dropped frames are only logged.
        if (droppedFramesListener != null) {
            droppedFramesListener.onDroppedFrames(eventTime, droppedFrames, elapsedMs);
        }
    }
}
