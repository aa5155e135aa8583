// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.internal;

import android.content.Context;

public final class zzt {
    private static final Clock CLOCK = new Clock();
    private static final Network NETWORK = new Network();

    public static Clock zzB() {
        return CLOCK;
    }

    public static Network zzo() {
        return NETWORK;
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static final class Network {
        public boolean zzx(Context context) {
            return false;
        }
    }
}
