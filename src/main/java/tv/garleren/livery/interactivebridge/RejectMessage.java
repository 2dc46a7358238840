package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

import java.util.UUID;

@Keep
class RejectMessage extends LiveryMessage {

    public final String error;

    public  RejectMessage(String error, String sourceId) {
        // Each reject gets a fresh random id; only the source id comes from the caller.
        super(UUID.randomUUID().toString(), sourceId, LiveryMessageType.REJECT);
        this.error = error;
    }
}
