package tv.garleren.livery.network;

import tv.garleren.livery.LiveryLog;

/**
 * Applies a {@link Transformer} so that a failure of one value gives null instead of an exception.
 */
public final class SafeRunner {

    public interface Transformer {
        Object transform(Object value);
    }

    private SafeRunner() {}

    public static Object apply(Transformer transformer, Object value) {
        try {
            return transformer.transform(value);
        } catch (RuntimeException ex) {
            LiveryLog.e("SafeRunner", "transform of [" + value + "] failed", ex);
            return null;
        }
    }
}
