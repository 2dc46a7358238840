/*
 * Exposes one shared NullFactory as a ProtoFactory; the class adds no members.
 */
package app.cast.internal;

public final class NullFactory implements ProtoFactory {
    public static final ProtoFactory INSTANCE = new NullFactory();
}
