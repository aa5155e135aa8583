package inject;

/**
 * Supplies an instance of T on each call of {@link #get()} (a dependency provider).
 */
public interface Provider<T> {
    T get();
}
