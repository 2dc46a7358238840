/*
 * Bridge message of type EVENT carrying one value of any type, stored as given.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class EventMessage<T> extends LiveryMessage {

    public final T value;

    public  EventMessage(String requestId, String sourceId, T value) {
        super(requestId, sourceId, LiveryMessageType.EVENT);
        this.value = value;
    }
}
