package data;

import inject.Provider;

/**
 * Process-wide provider of the request-side DataStore. The singleton is reached through
 * {@code SchedulerHolder.instance} (also named {@code INSTANCE}).
 */
public final class RequestScheduler implements Provider {
    private final DataStore store = new DataStore();

    @Override
    public Object get() {
        return store;
    }

    public static final class SchedulerHolder {
        public static final RequestScheduler instance = new RequestScheduler();
        public static final RequestScheduler INSTANCE = instance;

        private SchedulerHolder() {
        }
    }
}
