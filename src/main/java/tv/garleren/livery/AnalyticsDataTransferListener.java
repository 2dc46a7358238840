/*
 * Watches segment loads for gaps in incoming data and for downloads that run past their segment
 * duration, and reports both to the analytics helper. onLoadStarted stamps the track's last-data
 * time, arms a one-second timer for that track on the handler, and records the load start time.
 * onBytesLoaded refreshes the stamp, and onLoadCompleted cancels the timer, checks the gap once
 * more, then compares the elapsed load time with the manifest duration. setHandler must run before
 * any timer can be armed. The helper and extractor are held weakly, and work that needs them is
 * skipped with a warning once they are collected.
 */
package tv.garleren.livery;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.lang.ref.WeakReference;

import tv.garleren.livery.network.DataSourceListener;

class AnalyticsDataTransferListener implements DataSourceListener {

    /**
     * Weak references: once either object is collected, get() returns null and the methods that
     * need it log a warning and return.
     */
    private final WeakReference<LiveryAnalyticsHelper> analyticsHelperRef;
    private final WeakReference<ManifestInfoExtractor> manifestInfoExtractorRef;

    public AnalyticsDataTransferListener(LiveryAnalyticsHelper analyticsHelper, ManifestInfoExtractor manifestInfoExtractor) {
        analyticsHelperRef = new WeakReference<>(analyticsHelper);
        manifestInfoExtractorRef = new WeakReference<>(manifestInfoExtractor);
    }
    /**
     * One start time is shared by every track type. It stays -1 until the first onLoadStarted, and
     * onLoadCompleted skips the long-download check while it is negative.
     */
    private long transferStartTime = -1L;
    // this value is in milliseconds
    private final static long ANALYTICS_MAX_DATA_GAP = 1000;
    /**
     * Epoch milliseconds keyed by track type. This map is guarded by its own monitor, not by the
     * instance lock that guards timers.
     */
    private final SparseArray<Long> lastDataReceivedTimes = new SparseArray<>();
    /**
     * One PeriodicTask per track type, created on first use and reused after that. It is only
     * touched inside synchronized methods.
     */
    private final SparseArray<PeriodicTask> timers = new SparseArray<>();
    private WeakReference<Handler> handlerRef;

    /**
     * Without a live handler, nothing is armed. A track's existing timer is cancelled and its task
     * replaced, so only the latest load's check is pending for that track.
     */
    private synchronized void scheduleDataGapCheck(final int trackType, final Uri uri) {
        Handler handler = (this.handlerRef != null) ? this.handlerRef.get() : null;
        if (handler == null) {
            LiveryLog.warn("AnalyticsDataTransferListener", "handler is null");
            return;
        }
        PeriodicTask timer = this.timers.get(trackType);
        if (timer == null) {
            timer = new PeriodicTask(handler, (int) ANALYTICS_MAX_DATA_GAP);
            timers.put(trackType, timer);
        } else {
            timer.cancel();
        }
        // The lambda captures this load's uri, so a gap report names the segment being loaded now.
        timer.task = () -> AnalyticsDataTransferListener.this.onDataGap(trackType, uri);
        timer.start();
    }

    private void onDataGap(final int trackType, final Uri uri) {
        checkDataGap(trackType, uri);
    }

    /**
     * Example: data last arrived at 10,000 ms and now is 11,500 ms, so the interval is 1500, which
     * exceeds 1000 and reports No Data. A track that was never marked reads 0, which gives an
     * interval of the whole epoch time and is therefore reported.
     */
    private void checkDataGap(int trackType, Uri uri) {
        LiveryAnalyticsHelper analyticsHelper = this.analyticsHelperRef.get();
        if (analyticsHelper == null) {
            LiveryLog.warn("AnalyticsDataTransferListener", "analyticsHelper is null");
            return;
        }
        long lastDataReceivedTime = getLastDataReceivedTime(trackType);
        long lastDataReceivedInterval = System.currentTimeMillis() - lastDataReceivedTime;
        if (lastDataReceivedInterval > ANALYTICS_MAX_DATA_GAP) {
            LiveryLog.d("AnalyticsDataTransferListener",
                    "trackType " + trackType + " lastDataReceivedInterval " + lastDataReceivedInterval + " uri " + uri.getLastPathSegment());
            analyticsHelper.reportNoData(uri);
        }
    }

    /**
     * The old timers are bound to the previous handler, so they are cancelled and dropped. The
     * next schedule then builds new ones on this handler.
     */
    public synchronized void setHandler(Handler handler) {
        handlerRef = new WeakReference<>(handler);
        for (int i = 0; i < timers.size(); i++) {
            timers.valueAt(i).cancel();
        }
        timers.clear();
    }

    @Override
    public void onLoadCompleted(DataSource source, DataSpec dataSpec, int trackType, boolean isCDN) {
        long lastDataReceivedTime = getLastDataReceivedTime(trackType);
        long lastDataReceivedInterval = System.currentTimeMillis() - lastDataReceivedTime;
        LiveryLog.v("AnalyticsDataTransferListener", "onTransferEnd " + dataSpec.uri.getLastPathSegment() + " lastDataReceivedInterval "
                + lastDataReceivedInterval);
        // The timer is cancelled first so it can't fire for a finished load. The synchronous check
        // then reports if the last bytes came more than 1000 ms before completion.
        cancelTimer(trackType);
        checkDataGap(trackType, dataSpec.uri);

        LiveryAnalyticsHelper analyticsHelper = this.analyticsHelperRef.get();
        if (analyticsHelper == null) {
            LiveryLog.warn("AnalyticsDataTransferListener", "analyticsHelper is null");
            return;
        }

        ManifestInfoExtractor manifestInfoExtractor = this.manifestInfoExtractorRef.get();
        if (manifestInfoExtractor == null) {
            LiveryLog.warn("AnalyticsDataTransferListener", "manifestInfoExtractor is null");
            return;
        }

        long transferEndTime = System.currentTimeMillis();
        // Time since the last load started, on any track.
        long elapsedTransferTime = transferEndTime - transferStartTime;
        Long segmentDuration = manifestInfoExtractor.getDuration(trackType);
        // There is no check when the manifest has no duration for this track or no load has
        // started yet.
        if (segmentDuration == null || transferStartTime < 0) {
            return;
        }

        // Example: a duration of 4000 gives a threshold of 5000. An elapsed time of 5200 is
        // reported, while 4900 returns here.
        long threshold = segmentDuration + (ANALYTICS_MAX_DATA_GAP * 1);
        if (elapsedTransferTime < threshold) {
            return;
        }

        // for instance, a 4 seconds segment should be downloaded within its 4 seconds playback time;
        // if it takes longer than (4 + ANALYTICS_MAX_DATA_GAP), it's too long
        analyticsHelper.reportLongDownloadTime(elapsedTransferTime, dataSpec.uri);
    }

    @Override
    public void onLoadStarted(DataSource source, DataSpec dataSpec, int trackType, boolean isCDN) {
        // Marking before scheduling resets the baseline, so the first gap check measures from this
        // load's start and not from an older load.
        markDataReceived(trackType);
        scheduleDataGapCheck(trackType, dataSpec.uri);
        // Set after scheduling, so it marks the start of this load for its onLoadCompleted.
        transferStartTime = System.currentTimeMillis();
    }

    @Override
    public void onBytesLoaded(DataSource source, DataSpec dataSpec, int trackType, boolean isCDN, int bytesTransferred) {
        // Each chunk only refreshes the timestamp and does not re-arm the timer; the pending check
        // reads the latest stamp when it runs.
        markDataReceived(trackType);
    }
    @Override
    public void onLoadCanceled(DataSource source, DataSpec dataSpec, int trackType, boolean isCDN) {
    }

    /**
     * The timer stays in the map so scheduleDataGapCheck can reuse it.
     */
    private synchronized  void cancelTimer(int trackType) {
        PeriodicTask timer = this.timers.get(trackType);
        if (timer == null) {
            return;
        }
        timer.cancel();
    }

    private void markDataReceived(int trackType) {
        synchronized (this.lastDataReceivedTimes) {
            lastDataReceivedTimes.put(trackType, System.currentTimeMillis());
        }
    }

    private long getLastDataReceivedTime(int trackType) {
        Long result;
        synchronized (this.lastDataReceivedTimes) {
            result = this.lastDataReceivedTimes.get(trackType);
        }
        // Returns 0 for a track that has never received data.
        return (result != null) ? result : 0L;
    }
}
