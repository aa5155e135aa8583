package loading;

import inject.Provider;

/**
 * A provider of the action state (work initializer) of the scheduling components.
 */
public interface ActionStateProvider<T> extends Provider<T> {
}
