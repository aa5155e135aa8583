// Stand-in for Google datatransport's CreationContextFactory (not the real thing), under the name the project's mashed classes use.
package registry;

import android.content.Context;

import data.DataStore;

public class ContextFactory {
    public final Context context;
    public final DataStore wallClock;
    public final DataStore monotonicClock;

    public ContextFactory(Context context, DataStore wallClock, DataStore monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
