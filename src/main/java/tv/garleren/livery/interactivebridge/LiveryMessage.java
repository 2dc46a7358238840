/*
 * Base of the bridge messages, holding a request id, a source id and a type. description gives "id
 * | type" and toString wraps it in brackets; subclasses extend the text by overriding description.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class LiveryMessage {
    public final String id;
    // always true; marks the message as a Livery message
    public final boolean isLivery;
    public final String sourceId;
    public final LiveryMessageType type;




    public  LiveryMessage(String id, String sourceId, LiveryMessageType type) {
        this.id = id;
        this.isLivery = true;
        this.sourceId = sourceId;
        this.type = type;
    }

    public String description() {
        return this.id + " | " + this.type;
    }

    @Override
    public String toString() {
        return "[" + description() + "]";
    }
}
