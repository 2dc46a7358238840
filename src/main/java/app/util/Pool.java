package app.util;

/**
 * No thread safety is promised here. SynchronizedPool adds the locking.
 */
public interface Pool<T> {

	/**
	 * @return An instance from the pool.
	 */
	T acquire();

	/**
	 * Release an instance to the pool.
	 *
	 * @param instance The instance to release.
	 * @return Whether the instance was released.
	 */
	boolean release(T instance);
}
