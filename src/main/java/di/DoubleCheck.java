/*
 * Wraps a provider so its first result is computed once under a lock and then returned by every
 * later get call; a private sentinel marks the empty state, so a null result is cached too.
 */
package di;

import inject.Provider;

public final class DoubleCheck implements Provider {

	private static final Object UNINITIALIZED = new Object();

	private volatile Provider provider;
	private volatile Object instance = UNINITIALIZED;

	private DoubleCheck(Provider provider) {
		this.provider = provider;
	}

	@SuppressWarnings("unchecked")

	public static Provider of(Provider delegate) {
		Preconditions.checkNotNull(delegate);
		// An existing wrapper is returned as is, so wrapping twice adds no second layer of
		// locking.
		return (delegate instanceof DoubleCheck) ? delegate : new DoubleCheck(delegate);
	}

	public static Object resolve(Object currentInstance, Object newInstance) {
		if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
			throw new IllegalStateException("Scoped provider was invoked recursively returning "
			  + "different results: " + currentInstance + " & " + newInstance
			  + ". This is likely due to a circular dependency.");
		}
		return newInstance;
	}

	@SuppressWarnings("all")
	@Override
	public Object get() {
		Object result = instance;
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					// the instance is read again after get() so that a recursive call is detected
					result = provider.get();
					instance = resolve(instance, result);
					// Dropping the delegate lets it be collected; later calls return the cached
					// field and never reach it.
					provider = null;
				}
			}
		}
		return result;
	}
}
