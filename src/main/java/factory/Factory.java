package factory;

import inject.Provider;

/**
 * A provider that builds a new instance on every get.
 */
public interface Factory<T> extends Provider<T> {
}
