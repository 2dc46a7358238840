package tv.garleren.livery.network;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Receives the transfer events of a data source, tagged with the track type that the source loads
 * for. {@link MultiTransferListener} forwards ExoPlayer's transfer callbacks to it.
 */
public interface DataSourceListener {

    void onLoadStarted(DataSource source, DataSpec dataSpec, int trackType, boolean isNetwork);

    void onLoadCompleted(DataSource source, DataSpec dataSpec, int trackType, boolean isNetwork);

    void onLoadCanceled(DataSource source, DataSpec dataSpec, int trackType, boolean isNetwork);

    void onBytesLoaded(DataSource source, DataSpec dataSpec, int trackType, boolean isNetwork, int bytesTransferred);
}
