package app.cast.internal;

/**
 * Adds nothing beyond passing the message up to ProtocolBufferException.
 */
public final class ProtocolException extends ProtocolBufferException {
    public ProtocolException(String message) {
        super(message);
    }
}
