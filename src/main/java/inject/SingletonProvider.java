/*
 * Wraps a provider so its value is created once and then reused on every later get. The first call
 * takes a lock, asks the delegate for the value, checks it against any value stored meanwhile,
 * caches it and drops the delegate. Later calls read the cached value without locking.
 */
package inject;

public final class SingletonProvider<T> implements javax.inject.Provider<T> {
    public static final Object UNINITIALIZED = new Object();

    // T or Object
    public volatile Object instance = UNINITIALIZED;
    public volatile javax.inject.Provider<T> delegate;

    public SingletonProvider(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Reading the volatile field once into a local lets the common path return without taking
        // the lock.
        Object t = instance;
        if (t == UNINITIALIZED) {
            synchronized (this) {
                // The value is read again under the lock because another thread may have stored it
                // between the first check and acquiring the lock.
                t = instance;
                if (t == UNINITIALIZED) {
                    t = delegate.get();
                    // The lock is reentrant, so if delegate.get re-enters get on this thread and
                    // stores a value, instance is no longer the sentinel; the same object is
                    // accepted, a different one throws.
                    checkRecursion(instance, t);
                    instance = t;
                    // The delegate is no longer needed once the instance is cached
                    delegate = null;
                }
            }
        }
        return (T) t;
    }

    public static Object checkRecursion(final Object current, final Object next) {
        if (current != UNINITIALIZED && current != next) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + current
                            + " & "
                            + next
                            + ". This is likely due to a circular dependency.");
        }
        return next;
    }
}
