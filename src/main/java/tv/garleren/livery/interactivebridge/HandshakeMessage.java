/*
 * Bridge message of type HANDSHAKE carrying a Version. The two-argument constructor reuses the
 * request id as the source id, and description appends the version to the base id and type.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class HandshakeMessage extends LiveryMessage {

    public final Version version;


    public  HandshakeMessage(String requestId, Version version) {
        this(requestId, requestId, version);
    }
    
    public  HandshakeMessage(String requestId, String sourceId, Version version) {
        super(requestId, sourceId, LiveryMessageType.HANDSHAKE);
        this.version = version;
    }

    @Override
    public String description() {
        return super.description() + " | version=" + version + "]";
    }
}
