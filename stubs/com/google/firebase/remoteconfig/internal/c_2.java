// Stand-in for Firebase Remote Config, not the real thing: only the members this project calls.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/** Realtime config client: e(delay) would open the update stream; the stand-in does nothing. */
public class c_2 {
    public c_2(Object app, Object installations, ConfigFetchHandler fetchHandler, Object analytics, Context context, Set listeners, b_2 settings, ScheduledExecutorService service) {
    }

    public void e(long delayMillis) {
    }
}
