/*
 * Abstract field access strategy with two shared instances, one UnsafeFieldAccessor and one
 * SafeFieldAccessor, both built once at class load; the constructor ignores its argument.
 */
package app.cast.internal;

import app.datastore.ViewAndParcelUtils;

public abstract class FieldAccessor {
    public static final FieldAccessor unsafe;
    public static final FieldAccessor safe;

    public FieldAccessor(ViewAndParcelUtils ignored) {}

    public abstract void putLong(Object message, long offset);

    public abstract <T> void copyField(Object target, Object source, long offset);

    static {
        unsafe = new UnsafeFieldAccessor(null);
        safe = new SafeFieldAccessor(null);
    }
}
