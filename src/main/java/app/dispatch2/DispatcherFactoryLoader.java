/*
 * Returns an iterator over a one-element array holding a new AndroidDispatcherFactory. Any
 * Throwable thrown while building it is rethrown as a ServiceConfigurationError that keeps the
 * original message and cause.
 */
package app.dispatch2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

public final class DispatcherFactoryLoader {
	public static Iterator loadDispatcherFactories() {
		try {
			DispatcherFactory[] dispatcherArr = {new AndroidDispatcherFactory()};
			return Arrays.asList(dispatcherArr).iterator();
		} catch (Throwable throwable) {
			throw new ServiceConfigurationError(throwable.getMessage(), throwable);
		}
	}
}
