// Stand-in for an internal piece of the Google ads / datatransport libraries (not the real thing): a process-wide
// provider of the ad view factory in app/ui, which supplies an ItemSelector.
package model;

import inject.Provider;

public class ChannelRepository implements Provider<ItemSelector> {
    @Override
    public ItemSelector get() {
        return new ItemSelector();
    }

    /** The process-wide instance. */
    public static final class Holder {
        public static final ChannelRepository instance = new ChannelRepository();
    }
}
