/*
 * Adapts ExoPlayer's TransferListener to a list of DataSourceListener observers. Each transfer
 * event is forwarded in list order to every observer, with the fixed trackId given at construction
 * added to the call. The mapping is fixed: start goes to onLoadStarted, bytes go to onBytesLoaded,
 * end goes to onLoadCompleted, and initializing goes to onLoadCanceled.
 */
package tv.garleren.livery.network;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.ArrayList;

public class MultiTransferListener implements TransferListener {
    /**
     * The list is kept by reference, not copied, so observers that its owner adds or removes get
     * later events. An empty list turns every callback into a no-op.
     */
    public final ArrayList<DataSourceListener> observers;
    /**
     * Passed unchanged with every forwarded event, so one observer can tell apart events from
     * several listener instances.
     */
    public final int trackId;

    public MultiTransferListener(int trackId,
                                 ArrayList<DataSourceListener> observers) {
        this.trackId = trackId;
        this.observers = observers;
    }

    @Override
    public void onTransferEnd(DataSource source,
                              DataSpec dataSpec,
                              boolean isNetwork) {
        for (DataSourceListener observer : this.observers) {
            observer.onLoadCompleted(source, dataSpec, trackId, isNetwork);
        }
    }

    @Override
    public void onBytesTransferred(DataSource source,
                                   DataSpec dataSpec,
                                   boolean isNetwork,
                                   int bytesTransferred) {
        for (DataSourceListener observer : this.observers) {
            // bytesTransferred is the count for this single callback, not a running total, and it
            // is passed through as given.
            observer.onBytesLoaded(source, dataSpec, trackId, isNetwork, bytesTransferred);
        }
    }

    @Override
    public void onTransferInitializing(DataSource source,
                                       DataSpec dataSpec,
                                       boolean isNetwork) {
        for (DataSourceListener observer : this.observers) {
            observer.onLoadCanceled(source, dataSpec, trackId, isNetwork);
        }
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        for (DataSourceListener observer : this.observers) {
            observer.onLoadStarted(source, dataSpec, trackId, isNetwork);
        }
    }
}
