package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class ResolveMessage<T> extends LiveryMessage {

    public final T value;

    /**
     * Unlike RejectMessage, the id is taken as given rather than generated.
     */
    public  ResolveMessage(String requestId, String sourceId, T value) {
        super(requestId, sourceId, LiveryMessageType.RESOLVE);
        this.value = value;
    }
}
