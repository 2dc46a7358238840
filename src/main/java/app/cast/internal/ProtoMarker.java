package app.cast.internal;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface ProtoMarker {
}
