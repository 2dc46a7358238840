package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class RejectMessage extends LiveryMessage {

    public final String error;

    public  RejectMessage(String requestId, String error, String sourceId) {
        // A reject answers a request, so it carries that request's id, as a resolve does.
        super(requestId, sourceId, LiveryMessageType.REJECT);
        this.error = error;
    }
}
