/*
 * Exposes one shared DefaultFactory as a ProtoFactory; the class adds no members.
 */
package app.cast.internal;

public final class DefaultFactory implements ProtoFactory {
    public static final ProtoFactory INSTANCE = new DefaultFactory();
}
