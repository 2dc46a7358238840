package tv.garleren.livery.network;

/**
 * Null-coalescing helper: the first argument unless it is null, else the fallback.
 */
public final class Coalesce {

    private Coalesce() {}

    public static <T> T coalesce(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
