package suppliers;

import inject.Provider;

/**
 * A provider of a component, built from other providers.
 */
public interface ComponentSupplier<T> extends Provider<T> {
}
