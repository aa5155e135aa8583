package data;

/**
 * Store object that RequestScheduler and ThreadScheduler hand out to the view-model factories in
 * app.ui (as the providers' get()). Callers only pass it on.
 */
public final class DataStore {
}
