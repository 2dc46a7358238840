package tv.garleren.livery;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * HTTP data source of the Livery player. Besides loading, it watches how data arrives: when a read
 * delivers data after no data came for longer than {@link #BURST_GAP_MS}, the burst is reported
 * to the analytics helper (if any) with the bytes received, the gap and the time since open.
 */
class LiveryHttpDataSource extends DefaultHttpDataSource {

    /** Gap between reads after which arriving data counts as a burst, in milliseconds. */
    static final long BURST_GAP_MS = 1000;

    private final LiveryAnalyticsHelper telemetry;
    private Uri uri;
    private long openTimeMs;
    private long lastReadTimeMs;

    LiveryHttpDataSource(String userAgent, int connectTimeoutMs, int readTimeoutMs, LiveryAnalyticsHelper telemetry) {
        super(userAgent, connectTimeoutMs, readTimeoutMs);
        this.telemetry = telemetry;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        uri = dataSpec.uri;
        openTimeMs = SystemClock.elapsedRealtime();
        lastReadTimeMs = openTimeMs;
        return super.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSource.HttpDataSourceException {
        int bytesRead = super.read(buffer, offset, readLength);
        if (bytesRead > 0) {
            long now = SystemClock.elapsedRealtime();
            long timeSinceLastRead = now - lastReadTimeMs;
            if (telemetry != null && timeSinceLastRead > BURST_GAP_MS) {
                telemetry.reportBurstRequest(uri, bytesRead, timeSinceLastRead, now - openTimeMs);
            }
            lastReadTimeMs = now;
        }
        return bytesRead;
    }
}
