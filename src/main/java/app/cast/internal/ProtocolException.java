package app.cast.internal;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Adds nothing beyond passing the message up to InvalidProtocolBufferException.
 */
public final class ProtocolException extends InvalidProtocolBufferException {
    public ProtocolException(String message) {
        super(message);
    }
}
