/*
 * Measures download throughput over a sliding window of recent transfers, timed with an injected
 * Clock. Each onBytesTransferred call appends a Sample spanning from the previous call's time to
 * now, updates the window and lifetime byte counts, then trims the window. getSnapshot and
 * getBitrate read those counts under the same lock. Calling resetTransferCounter before the first
 * transfer sets the reference time, so the first sample does not span from time zero.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.util.Clock;

import java.util.ArrayList;

class BandwidthSampler {
    private final Clock clock;

    public static class Sample {
        public int bytes;
        public long startTimeMs;
        public long endTimeMs;

        public Sample(int bytes, long startTimeMs, long endTimeMs) {
            this.bytes = bytes;
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
        }
    }

    private long bytesTotal = 0;
    private long windowBytes = 0;
    private long windowDurationMs = 0;
    private ArrayList<Sample> samples = new ArrayList<>();

    private long lastSampleTimeMs = 0;

    public BandwidthSampler(Clock clock) {
        this.clock = clock;
    }

    // drops the oldest samples while the window spans more than 10 seconds
    private void evictOldSamples() {
        int ix = 0;
        while (ix < samples.size() && this.windowDurationMs > 10000L) {
            Sample removed = samples.get(ix);
            windowBytes -= removed.bytes;
            windowDurationMs -= (removed.endTimeMs - removed.startTimeMs);
            ix++;
        }

        // The evicted prefix is removed in one call after the loop, so the indexes stay valid
        // while the loop reads. Eviction can leave less than 10 seconds: samples of 4, 4 and 5 s
        // (13 s) drop the first 4 s sample and leave 9 s.
        samples.subList(0, ix).clear();
    }

    private boolean isWindowFull() {
        // Full once more than 7 seconds are covered; after eviction the window spans at most 10
        // seconds.
        return this.windowDurationMs > 7000L;
    }

    public synchronized void onBytesTransferred(int bytes) {
        long timeNow = clock.elapsedRealtime();

        samples.add(new Sample(bytes, lastSampleTimeMs, timeNow));
        windowBytes += bytes;
        bytesTotal += bytes;
        // The added duration is the gap since the previous call, not the transfer's own time. With
        // lastSampleTimeMs at 0 after construction or reset(), the first sample spans the whole
        // elapsedRealtime value, and once that exceeds 10 seconds the eviction that follows drops
        // it.
        windowDurationMs += timeNow - lastSampleTimeMs;
        lastSampleTimeMs = timeNow;

        evictOldSamples();
    }

    public static class Snapshot {
        public final boolean windowFull;
        public final long windowBytes;
        public final long windowDurationMs;
        public final float bitrate;
        public final long totalBytes;

        public Snapshot(boolean windowFull, long windowBytes, long windowDurationMs, float bitrate, long totalBytes) {
            this.windowFull = windowFull;
            this.windowBytes = windowBytes;
            this.windowDurationMs = windowDurationMs;
            this.bitrate = bitrate;
            this.totalBytes = totalBytes;
        }
    }

    public synchronized Snapshot getSnapshot() {
        return new Snapshot(this.isWindowFull(), this.windowBytes, this.windowDurationMs, this.getBitrate(), this.bytesTotal);
    }

    public synchronized void reset() {
        windowBytes = 0;
        windowDurationMs = 0;
        lastSampleTimeMs = 0;

        samples.clear();
    }

    public synchronized void resetTransferCounter() {
        bytesTotal = 0;
        // Clears only the lifetime total and restarts the timing reference at now; window samples
        // are kept, so the next sample is measured from this call.
        lastSampleTimeMs = clock.elapsedRealtime();
    }

    synchronized public float getBitrate() {
        // Bytes per second over the window: 500000 bytes in 4000 ms gives 125000. With an empty
        // window this is float 0/0, which yields NaN rather than throwing.
        return (((float) (this.windowBytes * 1000) / this.windowDurationMs));
    }
}
