/*
 * Starts a remote display for one session. doExecute casts the client and passes it to
 * startRemoteDisplay, which builds a result callback and a DisplayEventCallback tied to the API's
 * monitor, then sends both to the service with the device id, session id and client options.
 */
package app.cast.internal;

import java.util.Objects;

public final class StartRemoteDisplayOperation extends RemoteDisplayOperation {
    public final String sessionId;
    public final RemoteDisplayApi manager;

    public StartRemoteDisplayOperation(RemoteDisplayApi remoteDisplayApi, common.ApiClient apiClient, String sessionId) {
        super(remoteDisplayApi, apiClient);
        this.manager = remoteDisplayApi;
        this.sessionId = sessionId;
    }

    public final void startRemoteDisplay(TextStyle2 client) {
        StartRemoteDisplayCallback callback = new StartRemoteDisplayCallback(this, client);
        RemoteDisplayMonitor monitor = this.manager.monitor;
        String sessionId = this.sessionId;
        Objects.requireNonNull(client);
        TextStyle2.logger.d("startRemoteDisplay");
        DisplayEventCallback displayCallback = new DisplayEventCallback(client, monitor);
        ((RemoteDisplayService) client.getService()).startRemoteDisplay(callback, displayCallback, client.device.getDeviceId(), sessionId, client.options);
    }

    @Override
    public final void doExecute(common.Api.Client client) {
        startRemoteDisplay((TextStyle2) client);
    }
}
