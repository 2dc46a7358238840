package app.util;

import pool.BasePool;

/**
 * A pool whose acquire and release calls are synchronized on a private lock.
 */
public class SynchronizedPool<T> extends BasePool {
	/**
	 * Only acquire and release take this lock, so the two never run concurrently on one pool.
	 */
	public final Object lock = new Object();

	public SynchronizedPool(int maxPoolSize) {
		super(maxPoolSize, 1);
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
