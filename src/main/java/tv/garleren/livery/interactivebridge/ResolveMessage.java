package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class ResolveMessage<T> extends LiveryMessage {

    public final T value;

    /**
     * The id is the request's, taken as given.
     */
    public  ResolveMessage(String requestId, String sourceId, T value) {
        super(requestId, sourceId, LiveryMessageType.RESOLVE);
        this.value = value;
    }
}
