/*
 * Gives each thread its own LocalBuffer, created lazily on that thread's first get.
 */
package app.cast.internal;

public final class ThreadLocalBuffer extends ThreadLocal<LocalBuffer> {
    @Override
    public final LocalBuffer initialValue() {
        return new LocalBuffer();
    }
}
