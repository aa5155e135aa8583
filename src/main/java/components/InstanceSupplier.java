package components;

import inject.Provider;

/**
 * A provider that always supplies the same instance.
 */
public interface InstanceSupplier<T> extends Provider<T> {
}
