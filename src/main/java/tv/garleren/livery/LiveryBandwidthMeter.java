/*
 * Turns data source load callbacks into per-track bandwidth samples. MeterListener receives the
 * callbacks and posts each one onto its Handler. On that thread, onTransferStart resets the
 * track's transfer counter, onBytesTransferred feeds bits in and sends throttled progress
 * snapshots, and onTransferEnd sends a final snapshot. Only network loads of audio or video tracks
 * whose last path segment does not start with "init_" are counted. Each EventDispatcher posts to
 * every listener on that listener's own Handler, so delivery is asynchronous and a removed
 * listener drops events still queued.
 */
package tv.garleren.livery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.garleren.livery.network.DataSourceListener;

/**
 * A {@link BandwidthMeter} that keeps one sampler per track type and reports its samples to
 * registered listeners.
 */
class LiveryBandwidthMeter implements BandwidthMeter {

    /**
     * Constructs an instance with the {@link Clock#DEFAULT}.
     */
    public LiveryBandwidthMeter() {
        this(Clock.DEFAULT);
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        // Registering the same listener again replaces its earlier Handler; it then gets
        // onBandwidthSample once per finished network transfer that yields a snapshot.
        bandwidthDispatcher.addListener(eventHandler, eventListener);
    }

    public void addSampleListener(Handler eventHandler, SampleListener eventListener) {
        sampleDispatcher.addListener(eventHandler, eventListener);
    }

    /**
     * Forwards data source events to the meter on the thread of its handler.
     */
    public static class MeterListener implements DataSourceListener {
        public final LiveryBandwidthMeter meter;
        public Handler handler;

        public MeterListener(LiveryBandwidthMeter meter) {
            this.meter = meter;
            // The no-argument Handler binds to the Looper of the thread constructing the meter, so
            // that thread must have one; setLooper can replace it later.
            this.handler = new Handler();
        }

        @Override
        public void onLoadStarted(DataSource source, DataSpec dataSpec, int streamType,
                                  boolean isNetwork) {
            // Posting moves each callback onto the handler's thread, so the meter updates its
            // samplers there, in posting order, rather than on the loading thread.
            handler.post(() -> forwardTransferStart(source, dataSpec, streamType, isNetwork));
        }

        @Override
        public void onLoadCompleted(DataSource source, DataSpec dataSpec, int streamType,
                                   boolean isNetwork) {
            handler.post(() -> forwardTransferEnd(source, dataSpec, streamType, isNetwork));
        }

        @Override
        public void onLoadCanceled(DataSource source, DataSpec dataSpec, int streamType,
                                   boolean isNetwork) {
            handler.post(() -> forwardTransferIdle(source, dataSpec, streamType, isNetwork));
        }

        @Override
        public void onBytesLoaded(DataSource source, DataSpec dataSpec, int streamType,
                                  boolean isNetwork, int bytesTransferred) {
            handler.post(() -> forwardBytes(source, dataSpec, streamType, isNetwork, bytesTransferred));
        }

        private void forwardBytes(DataSource source, DataSpec dataSpec, int streamType,
                                  boolean isNetwork, int bytesTransferred) {
            meter.onBytesTransferred(source, dataSpec, streamType, isNetwork, bytesTransferred);
        }

        void forwardTransferStart(DataSource source, DataSpec dataSpec, int streamType, boolean isNetwork) {
            meter.onTransferStart(source, dataSpec, streamType, isNetwork);
        }

        void forwardTransferEnd(DataSource source, DataSpec dataSpec, int streamType, boolean isNetwork) {
            meter.onTransferEnd(source, dataSpec, streamType, isNetwork);
        }

        void forwardTransferIdle(DataSource source, DataSpec dataSpec, int streamType,
                                         boolean isNetwork) {
            meter.onTransferIdle(source, dataSpec, streamType, isNetwork);
        }
    }

    public interface SampleListener {
        void onSampleStart(DataSpec spec, int streamType, BandwidthSampler.Snapshot snapshot);
        void onSampleEnd(DataSpec dataSpec, int streamType, BandwidthSampler.Snapshot snapshot);
    }

    /**
     * Divided by 5 in onBytesTransferred, which gives the 200 ms minimum gap between progress
     * snapshots.
     */
    private static final int ELAPSED_MILLIS_FOR_ESTIMATE = 1000;

    /**
     * Keyed by C.TRACK_TYPE values; only audio and video get a sampler, so every transfer handler
     * below ignores any other stream type.
     */
    private final SparseArray<BandwidthSampler> estimators = new SparseArray<>();
    /**
     * Holds the clock.elapsedRealtime() time of the last progress snapshot for each track type; a
     * missing key reads as 0.
     */
    private final SparseArray<Long> lastUpdateTimes = new SparseArray<>();
    private final EventDispatcher<EventListener> bandwidthDispatcher;
    private final EventDispatcher<SampleListener> sampleDispatcher;
    private final Clock clock;
    private final MeterListener forwarder;

    public LiveryBandwidthMeter(Clock clock) {
        this.clock = clock;
        forwarder = new MeterListener(this);

        estimators.put(C.TRACK_TYPE_AUDIO, new BandwidthSampler(clock));
        estimators.put(C.TRACK_TYPE_VIDEO, new BandwidthSampler(clock));
        bandwidthDispatcher = new EventDispatcher<>();
        sampleDispatcher = new EventDispatcher<SampleListener>();
    }

    @Override
    public long getBitrateEstimate() {
        BandwidthSampler estimate = estimators.get(C.TRACK_TYPE_VIDEO);
        // Only the video sampler answers the ExoPlayer estimate; the cast drops any fraction, so
        // 1,499,999.9 becomes 1,499,999.
        return estimate == null ? 0 : (long) estimate.getBitrate();
    }

    public BandwidthSampler.Snapshot getSample(int streamType) {
        BandwidthSampler estimate = estimators.get(streamType);
        // Returns null for any stream type other than audio or video, and also when the sampler
        // has no snapshot.
        return estimate == null ? null : estimate.getSnapshot();
    }

    @Override
    public TransferListener getTransferListener() {
        // Returns no TransferListener; transfers reach the meter only through the
        // DataSourceListener returned by getForwarder.
        return null;
    }

    public LiveryBandwidthMeter.MeterListener getForwarder() {
        return forwarder;
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        bandwidthDispatcher.removeListener(eventListener);
    }

    public void clearSampleListeners() {
        // Clears the holders without calling release, so events already posted to their handlers
        // are still delivered.
        sampleDispatcher.listeners.clear();
    }

    /**
     * Resets all estimators and marks them as updated now.
     */
    public void resetEstimators() {
        long now = clock.elapsedRealtime();
        int streamCount = estimators.size();
        for (int streamType = 0; streamType < streamCount; streamType++) {
            int key = estimators.keyAt(streamType);
            BandwidthSampler estimator = estimators.get(key);
            // Stamping now makes the next progress snapshot for each track wait more than 200 ms
            // after the reset.
            lastUpdateTimes.put(key, now);
            if (estimator != null) {
                estimator.reset();
            }
        }
    }

    public void onTransferEnd(DataSource source, DataSpec dataSpec, int streamType,
                               boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        // Init segments, such as a last path segment "init_720.mp4", are left out of sampling here
        // and in the other transfer handlers.
        if (isInitSegment(dataSpec)) return;
        BandwidthSampler estimator = estimators.get(streamType);
        if (estimator == null) {
            return;
        }

        BandwidthSampler.Snapshot s = estimator.getSnapshot();

        // A null snapshot sends nothing to either dispatcher.
        if (s == null) {
            return;
        }
        // Both dispatchers receive the same snapshot object: sample listeners through onSampleEnd
        // and bandwidth listeners through onBandwidthSample.
        sampleDispatcher.dispatch(listener -> notifyEnd(dataSpec, streamType, s, listener));
        bandwidthDispatcher.dispatch(listener -> notifyBandwidthSample(s, listener));
    }

    static void notifyEnd(DataSpec dataSpec, int streamType, BandwidthSampler.Snapshot snapshot, SampleListener l) {
        l.onSampleEnd(dataSpec, streamType, snapshot);
    }

    static void notifyBandwidthSample(BandwidthSampler.Snapshot snapshot, EventListener l) {
        // The window duration is narrowed to int and bitrate is truncated to long.
        l.onBandwidthSample((int) snapshot.windowDurationMs, snapshot.windowBytes, (long) snapshot.bitrate);
    }

    private boolean isInitSegment(DataSpec dataSpec) {
        return dataSpec.uri.getLastPathSegment().startsWith("init_");
    }

    public void onBytesTransferred(DataSource source, DataSpec dataSpec, int streamType,
                                    boolean isNetwork, int bytes) {
        if (!isNetwork) {
            return;
        }
        if (isInitSegment(dataSpec)) return;
        BandwidthSampler estimator = estimators.get(streamType);
        if (estimator == null) {
           return;
        }
        // The sampler counts bits, so a 1,500-byte read adds 12,000.
        int bitsTransferred = bytes * 8;
        estimator.onBytesTransferred(bitsTransferred);
        long now = clock.elapsedRealtime();
        // The gap must be strictly over 200 ms. With the last snapshot at 4,850 and now at 5,000,
        // the gap is 150 and nothing is sent; at 5,060 it is 210, so a snapshot goes out and 5,060
        // is stored.
        long sampleElapsedSinceLastUpdateMs = now - lastUpdateTimes.get(streamType, 0L);
        // report progress at most every 200 ms per stream type
        if (sampleElapsedSinceLastUpdateMs > ELAPSED_MILLIS_FOR_ESTIMATE / 5) {

            BandwidthSampler.Snapshot s = estimator.getSnapshot();
            // Progress is reported through onSampleStart; unlike onTransferEnd, this path passes
            // the snapshot on without a null check.
            sampleDispatcher.dispatch(listener -> notifyStart(dataSpec, streamType, s, listener));
            lastUpdateTimes.put(streamType, now);
        }
    }

    public void setLooper(Looper looper) {
        // A null looper falls back to the calling thread's Looper; runnables already posted to the
        // old handler still run on the old handler.
        forwarder.handler = looper != null
                ? new Handler(looper)
                : new Handler(Looper.myLooper(), LiveryBandwidthMeter::handleMessage);
    }

    /**
     * Returning false leaves each message to the Handler's own dispatch.
     */
    private static boolean handleMessage(Message message) {
        return false;
    }

    public void onTransferStart(DataSource source, DataSpec dataSpec, int streamType,
                                 boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        if (isInitSegment(dataSpec)) return;
        BandwidthSampler estimator = estimators.get(streamType);
        if (estimator == null) {
            return;
        }
        // Only the transfer counter is reset here; resetEstimators resets the whole sampler.
        estimator.resetTransferCounter();
    }

    static void notifyStart(DataSpec dataSpec, int streamType, BandwidthSampler.Snapshot snapshot, SampleListener l) {
        l.onSampleStart(dataSpec, streamType, snapshot);
    }

    /**
     * Canceled loads send no sample and leave the sampler unchanged.
     */
    public void onTransferIdle(DataSource source, DataSpec dataSpec, int streamType,
                                 boolean isNetwork) {

    }

    public static class EventDispatcher<T> {

        /**
         * Copy-on-write iteration runs over a snapshot, so removeListener can remove entries while
         * looping and dispatch can run alongside add or remove.
         */
        private final CopyOnWriteArrayList<LiveryBandwidthMeter.EventDispatcher.ListenerHolder<T>> listeners;

        public EventDispatcher() {
            listeners = new CopyOnWriteArrayList<>();
        }

        public void addListener(Handler eventHandler, T eventListener) {
            // The non-short-circuit & still requires both arguments to be non-null; otherwise an
            // IllegalArgumentException is thrown.
            Assertions.checkArgument((eventHandler != null) & (eventListener != null));
            // Prevent duplicate listeners.
            removeListener(eventListener);
            listeners.add(new ListenerHolder<>(eventHandler, eventListener));
        }

        public void removeListener(T eventListener) {
            for (ListenerHolder<T> listenerHolder : listeners) {
                // Matches by identity, so an equal but distinct listener object is not removed.
                if (listenerHolder.listener == eventListener) {
                    // Release comes before removal, so an event already queued for this holder is
                    // skipped.
                    listenerHolder.release();
                    listeners.remove(listenerHolder);
                }
            }
        }

        public void dispatch(Event<T> event) {
            for (ListenerHolder<T> listenerHolder : listeners) {
                // Each listener is called on its own handler's thread; listeners on different
                // handlers run in no fixed order relative to each other.
                listenerHolder.postEvent(event);
            }
        }

        public static final class ListenerHolder<T> {

            private final T listener;
            private final Handler handler;

            private boolean released;

            public ListenerHolder(Handler handler, T eventListener) {
                this.handler = handler;
                listener = eventListener;
            }

            public void release() {
                released = true;
            }

            public void postEvent(Event<T> event) {
                handler.post(() -> sendEvent(event));
            }

            void sendEvent(Event<T> event) {
                // Checked when the event runs, not when it is posted.
                if (!released) {
                    event.sendTo(listener);
                }
            }

        }

        public interface Event<T> {

            public void sendTo(T listener);
        }

    }
}
