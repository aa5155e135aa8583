package data;

import inject.Provider;

/**
 * Process-wide provider of the thread-side DataStore. The singleton is reached through
 * {@code Holder.instance} or {@code SchedulerHolder.INSTANCE} (the same object).
 */
public final class ThreadScheduler implements Provider {
    private final DataStore store = new DataStore();

    @Override
    public Object get() {
        return store;
    }

    public static final class Holder {
        public static final ThreadScheduler instance = new ThreadScheduler();

        private Holder() {
        }
    }

    public static final class SchedulerHolder {
        public static final ThreadScheduler INSTANCE = Holder.instance;

        private SchedulerHolder() {
        }
    }
}
