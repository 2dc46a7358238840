/*
 * Stops remote display. doExecute casts the client to TextStyle2, and stopRemoteDisplay logs the
 * call, then hands the service a callback bound to this operation.
 */
package app.cast.internal;

import java.util.Objects;

public final class StopRemoteDisplayOperation extends RemoteDisplayOperation {
    public StopRemoteDisplayOperation(RemoteDisplayApi remoteDisplayApi, common.ApiClient apiClient) {
        super(remoteDisplayApi, apiClient);
    }

    public final void stopRemoteDisplay(TextStyle2 client) {
        StopRemoteDisplayCallback callback = new StopRemoteDisplayCallback(this);
        Objects.requireNonNull(client);
        TextStyle2.logger.d("stopRemoteDisplay");
        ((RemoteDisplayService) client.getService()).stopRemoteDisplay(callback);
    }

    @Override
    public final void doExecute(common.Api.Client client) {
        this.stopRemoteDisplay(((TextStyle2) client));
    }
}
