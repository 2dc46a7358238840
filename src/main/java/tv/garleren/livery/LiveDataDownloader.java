/*
 * Measures download speed by fetching a list of URI parts one after another on an ExoPlayer
 * Loader. For each part, a HEAD request first learns the file size, and the part percentages turn
 * it into a byte range for the GET. Each finished chunk adds a speed sample to the current queue.
 * A chunk below the queue's minimum speed stops the run and reports onCancelled. If every chunk
 * meets the minimum, the listener receives the average sample once the queue is empty. Loader
 * callbacks and the queue field are shared state, so a new start is refused while a load runs.
 */
package tv.garleren.livery;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LiveDataDownloader implements Loader.Callback<LiveDataDownloader.DownloadChunk> {

    /**
     * Tag used by all debug output from this class.
     */
    public static final LiveryLog.LogTag logger = new LiveryLog.LogTag("LiverDataDownloader");

    private final DataSource.Factory dataSourceFactory;
    private final Clock clock = Clock.DEFAULT;

    /**
     * Per-run state; null before the first start and after an error or a cancellation, and
     * replaced by each accepted start.
     */
    private DownloadQueue queue = null;
    /**
     * Created on first use in loadNext and reused for later runs.
     */
    private Loader loader = null;

    /**
     * startPart and endPart are percentages of the file size, applied in DownloadChunk.load.
     */
    public static class DownloadPart {
        public final Uri uri;
        public final int startPart;
        public final int endPart;

        public DownloadPart(Uri uri, int startPart, int endPart) {
            this.uri = uri;
            this.startPart = startPart;
            this.endPart = endPart;
        }
    }

    public static class SpeedSample {
        public final long bytes;
        public final long timeMs;
        public final float speed;

        public SpeedSample(long bytes, long timeMs, float speed) {
            this.bytes = bytes;
            this.timeMs = timeMs;
            this.speed = speed;
        }

        /**
         * Sums both fields and derives the rate from the totals, e.g. 8000 over 100ms plus 16000
         * over 300ms gives 24000 over 400ms, so 60000 per second; zero total time gives 0.
         */
        public static SpeedSample average(List<SpeedSample> samples) {
            long totalBytes = 0;
            long totalTimeMs = 0;

            for(SpeedSample sample: samples) {
                totalBytes += sample.bytes;
                totalTimeMs += sample.timeMs;
            }

            SpeedSample result = new SpeedSample(totalBytes, totalTimeMs,
                    totalTimeMs > 0 ? (float) (1000L * totalBytes) / totalTimeMs : 0f);

            return result;
        }
    }

    /**
     * pending is consumed from the front by loadNext; samples keeps every completed chunk's speed
     * for the final average.
     */
    public static class DownloadQueue {
        public final List<DownloadChunk> pending = new ArrayList<>();
        public final List<SpeedSample> samples = new ArrayList<>();

        public final float minSpeed;
        public final DownloadListener listener;

        /**
         * Only start creates a queue, so each queue belongs to a single run.
         */
        private DownloadQueue(float minSpeed, DownloadListener listener) {
            this.minSpeed = minSpeed;
            this.listener = listener;
        }
    }

    /**
     * One Loader task that measures the transfer of one part; the bytes are read and discarded.
     */
    public static class DownloadChunk implements Loader.Loadable {
        private final DataSource source;
        private final Uri uri;
        private final int startPart;
        private final int endPart;
        private final float minSpeed;
        private final Clock clock;

        /**
         * Written by cancelLoad from the calling thread and read by the read loop on the loader
         * thread, hence volatile.
         */
        private volatile boolean cancelled;

        /**
         * Stays all zero if load fails inside its try block, so onLoadCompleted then sees a zero
         * speed.
         */
        public SpeedSample speed = new SpeedSample(0, 0, 0);

        public DownloadChunk(DataSource source, Uri uri, int startPart, int endPart, float minSpeed, Clock clock) {
            cancelled = false;

            this.source = source;
            this.uri = uri;
            this.startPart = startPart;
            this.endPart = endPart;
            this.minSpeed = minSpeed;
            this.clock = clock;
        }

        /**
         * Static accessors let the outer class log chunk details without reaching into private
         * fields.
         */
        public static Uri getUri(DownloadChunk chunk) { return chunk.uri; }
        public static int getStartPart(DownloadChunk chunk) { return chunk.startPart; }
        public static int getEndPart(DownloadChunk chunk) { return chunk.endPart; }

        @Override
        public void cancelLoad() {
            // The read loop checks this between reads, so cancellation takes effect after the
            // current read returns.
            cancelled = true;

            LiveryLog.debugTag(logger, "Loadable::cancelLoad");
        }

        @Override
        public void load() throws IOException {
            LiveryLog.debugTag(logger, "Loadable::load");

            long start = clock.elapsedRealtime();

            // A size of 0 from a failed HEAD is rejected here, so the Loader reports an error
            // instead of completing.
            int fullSize = getSize();

            if (fullSize <= 0) {
                throw new IOException("getSize of ["+uri.toString()+"] returned an invalid value: ["+fullSize+"]");
            }

            long getSizeEnd = clock.elapsedRealtime();

            int dataSpecPosition = 0;

            // Start offset as a percentage of the size, e.g. startPart 50 with 200000 bytes starts
            // at byte 100000; otherwise the read starts at 0.
            if (startPart > 0 && startPart < 1000) {
                dataSpecPosition = (int)(((float)startPart / (float)100) * fullSize);
            }

            int dataSpecLength = -1;

            // endPart 25 with 200000 bytes gives a length of 50000; values outside 1..100 keep -1,
            // which reads to the end of the resource.
            if (endPart > 0 && endPart <= 100) {
                dataSpecLength = (int)(((float)endPart / (float)100) * fullSize);
            }

            DataSpec dataSpec = new DataSpec(uri, dataSpecPosition, dataSpecLength, null);

            // Sizes the read buffer only; it matches the requested length or the full size.
            int downloadSize = fullSize;

            if (endPart > 0 && endPart <= 100) {
                downloadSize = (int)(((float)endPart / (float)100) * fullSize);
            }

            LiveryLog.debugTag(logger, "DataSpec " + uri.getLastPathSegment() + " position: " + dataSpecPosition + " length: " + dataSpecLength);
            long dataStart = clock.elapsedRealtime();

            // The same buffer is overwritten on each read, with 1024 bytes of headroom; only the
            // byte count is kept.
            byte[] buffer = new byte[downloadSize + 1024];
            DataSourceInputStream inputStream = new DataSourceInputStream(source, dataSpec);
            try {
                inputStream.open();
                int downloadedBytes = 0;
                // Stops when read returns -1 at end of data or after cancelLoad.
                while (downloadedBytes >= 0 && !cancelled) {
                    downloadedBytes = inputStream.read(buffer);
                }

                // The sample stores bits, so the bytes field of SpeedSample holds bits here and
                // rate is bits per second.
                long bits = inputStream.bytesRead() * 8;
                long readTime = (clock.elapsedRealtime() - dataStart);
                // For example, 400000 bits in 200ms gives 2000000 bits per second.
                float readRate = (float) (1000L * bits) / readTime;

                speed = new SpeedSample(bits, readTime, readRate);

                LiveryLog.debugTag(logger, "loadCanceled = " + cancelled + " | fullSize: "+fullSize+" | downloadSize: "+downloadSize + " [" + downloadSize * 8 + " bits] [" + ((downloadSize / (float) fullSize) * 100) + " %]" + " | read: " + speed.bytes + " == " + (speed.bytes / 8 == downloadSize) + " | readTime: " + speed.timeMs + " | speed " + (speed.speed / 1000f) + " kbps | min " + (minSpeed / 1000f) + " " + (minSpeed < speed.speed));
            } catch (Exception ex) {
                LiveryLog.debugTag(logger, "error: " + ex);
            } finally {
                Util.closeQuietly(inputStream);
            }

            long end = clock.elapsedRealtime();

            LiveryLog.debugTag(logger, "getSizeEnd toke " + (getSizeEnd - start) + "ms | data toke " + (end - start) + " ms " + (end - dataStart));
        }

        /**
         * Returns Content-Length from a HEAD request, or 0 when the header is missing, not a
         * number, or the request fails.
         */
        public int getSize() {
            DataSpec dataSpec = new DataSpec(uri, DataSpec.HTTP_METHOD_HEAD, null, 0L, 0L, -1L, null, 0);

            try {
                source.open(dataSpec);

                Map<String, List<String>> headers = source.getResponseHeaders();

                List<String> contentSizeHeader = headers.get("Content-Length");

                if (contentSizeHeader != null && !contentSizeHeader.isEmpty()) {
                    try {
                        return Integer.parseInt(contentSizeHeader.get(0));
                    } catch (NumberFormatException ex) {
                        // not a number: log the headers below
                    }
                }

                Log.d("TAG" , "-- " + headers);
            } catch (IOException ex) {
                LiveryLog.warnTag(logger, "Error getting [" + uri.toString() + "] size: " + ex);
            } finally {
                // The source is closed so the same instance can be opened again for the GET in
                // load.
                Util.closeQuietly(source);
            }

            return 0;
        }
    }

    /**
     * onFinished gets the average of all samples; onCancelled fires when the run stops on an error
     * or on a slow chunk.
     */
    public interface DownloadListener {
        void onFinished(SpeedSample average);
        void onCancelled();
    }

    /**
     * Each chunk gets its own source, since chunks open and close their source independently.
     */
    private DataSource createDataSource() {
        DataSource result = dataSourceFactory.createDataSource();

        if (result instanceof LiveryHttpDataSource) {
            // ensure to return a fresh file (otherwise it may return from the cache / not storing it in cache)
            ((LiveryHttpDataSource) result).setRequestProperty("Cache-Control", "no-cache, no-store");
        }

        return result;
    }

    public LiveDataDownloader(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Ignored while a load is running; otherwise any previous queue is replaced and the parts are
     * queued in order.
     */
    public void start(List<DownloadPart> parts, float minSpeed, DownloadListener listener) {
        if (isLoading()) {
            LiveryLog.infoTag(logger, "already loading data from");
            return;
        }

        queue = new DownloadQueue(minSpeed, listener);

        // queue a chunk for every part
        for (DownloadPart part : parts) {
            DataSource dataSource = createDataSource();
            DownloadChunk chunk = new DownloadChunk(dataSource, part.uri, part.startPart, part.endPart, minSpeed, clock);

            queue.pending.add(chunk);
        }

        // start download fetching the 1st chunk from the queue
        loadNext();
    }

    private void notifyCancelled() {
        if (queue !=null && queue.listener != null) {
            queue.listener.onCancelled();
        }
    }

    /**
     * Returns true only when a chunk was handed to the loader; false when there is no queue or
     * nothing is pending.
     */
    private boolean loadNext() {
        // create loader
        if (loader == null) {
            loader = new Loader("Loader:LiverDataDownloader");
        }

        if (queue == null) {
            return false;
        }

        if (queue.pending.isEmpty()) {
            return false;
        }

        // start downloading
        DownloadChunk nextChunk = queue.pending.remove(0);

        LiveryLog.debugTag(logger, "start loading "+ DownloadChunk.getUri(nextChunk).toString() + " part " + DownloadChunk.getStartPart(nextChunk) + " - " + DownloadChunk.getEndPart(nextChunk));

        // Zero retries are allowed; the Loader calls back on the thread that started it, which
        // needs a Looper.
        loader.startLoading(nextChunk, this, 0);

        return true;
    }

    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    /**
     * Cancelling leads to onLoadCanceled, which clears the queue without calling the listener.
     */
    public void cancel() {
        if (loader == null || !loader.isLoading()) return;

        if (queue == null) return;

        LiveryLog.debugTag(logger, "cancelling loader with [" + queue.pending.size() + "] to load");

        loader.cancelLoading();
    }

    @Override
    public void onLoadCompleted(DownloadChunk chunk, long elapsedRealtimeMs, long loadDurationMs) {
        // Expects a live queue; a chunk at exactly the minimum speed passes.
        boolean speedAboveMinimum = chunk.speed.speed >= queue.minSpeed;

        LiveryLog.debugTag(logger, "onLoadCompleted " + DownloadChunk.getUri(chunk).getLastPathSegment() + " part "+"["+ DownloadChunk.getStartPart(chunk) + " - " + DownloadChunk.getEndPart(chunk)+"] | elapsedRealtimeMs " + elapsedRealtimeMs + " | loadDurationMs " + loadDurationMs + " | downloadSpeed " + chunk.speed.speed + " | minimumDownloadSpeed " + queue.minSpeed + " | speedAboveMinimum: " + speedAboveMinimum);

        // register download speed
        queue.samples.add(chunk.speed);

        if (!speedAboveMinimum) {
            // A slow chunk goes through the error path, which notifies onCancelled and clears the
            // queue; the pending chunks are dropped.
            onLoadError(chunk, elapsedRealtimeMs, loadDurationMs, new IOException("Download speed below minimum."), 0);
        } else {
            // try to start downloading the next part
            if (!loadNext()) {
                // otherwise report to the listener
                LiveryLog.debugTag(logger, "download finished");

                if (queue != null && queue.listener != null) {
                    // Reached only after every queued chunk met the minimum, so the average covers
                    // all of them.
                    queue.listener.onFinished(SpeedSample.average(queue.samples));
                }
            }
        }
    }

    @Override
    public void onLoadCanceled(DownloadChunk chunk, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        LiveryLog.debugTag(logger, "onLoadCanceled");

        // Drops the queue so no later callback acts on it.
        queue = null;
    }

    @Override
    public Loader.LoadErrorAction onLoadError(DownloadChunk chunk, long elapsedRealtimeMs, long loadDurationMs,
                                              IOException error, int errorCount) {

        String reason = error == null ? "N/A" : error.getLocalizedMessage();

        LiveryLog.debugTag(logger, "onLoadError reason: " + reason);

        // Must run before the queue is cleared, since notifyCancelled reads the listener from it.
        notifyCancelled();

        queue = null;

        // With no retry the run ends here, and a new start is accepted.
        return Loader.DONT_RETRY;
    }
}
