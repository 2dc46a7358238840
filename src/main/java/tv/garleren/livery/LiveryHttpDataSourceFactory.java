package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;

import tv.garleren.livery.network.DataSourceListener;
import tv.garleren.livery.network.MultiTransferListener;

/**
 * Creates {@link LiveryHttpDataSource}s with the player's user agent and timeouts. Sources made for
 * a track type report their transfers, tagged with that type, to the listeners given here (the
 * bandwidth meter's forwarder and the analytics transfer listener).
 */
class LiveryHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final LiveryAnalyticsHelper telemetry;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final ArrayList<DataSourceListener> listeners = new ArrayList<>();

    /** Sources without telemetry or listeners, with one timeout for connect and read. */
    LiveryHttpDataSourceFactory(String userAgent, int timeoutMs) {
        this(userAgent, null, timeoutMs, timeoutMs);
    }

    LiveryHttpDataSourceFactory(String userAgent, LiveryAnalyticsHelper telemetry, int connectTimeoutMs, int readTimeoutMs, DataSourceListener... listeners) {
        this.userAgent = userAgent;
        this.telemetry = telemetry;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        for (DataSourceListener listener : listeners) {
            if (listener != null) {
                this.listeners.add(listener);
            }
        }
    }

    /** A source for loads of no particular track, such as the manifest; it reports no transfers. */
    @Override
    public LiveryHttpDataSource createDataSource() {
        return new LiveryHttpDataSource(userAgent, connectTimeoutMs, readTimeoutMs, telemetry);
    }

    /** A source for the chunks of one track type (C.TRACK_TYPE_*). */
    public LiveryHttpDataSource createDataSource(int trackType) {
        LiveryHttpDataSource dataSource = createDataSource();
        if (!listeners.isEmpty()) {
            dataSource.addTransferListener(new MultiTransferListener(trackType, listeners));
        }
        return dataSource;
    }
}
