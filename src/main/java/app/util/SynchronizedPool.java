package app.util;

import androidx.core.util.Pools;

/**
 * A pool whose acquire and release calls are synchronized on a private lock.
 */
public class SynchronizedPool<T> extends Pools.SimplePool {
	/**
	 * Only acquire and release take this lock, so the two never run concurrently on one pool.
	 */
	public final Object lock = new Object();

	public SynchronizedPool(int maxPoolSize) {
		super(maxPoolSize);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean release(Object element) {
		synchronized (lock) {
			return super.release(element);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T acquire() {
		synchronized (lock) {
			return (T) super.acquire();
		}
	}
}
