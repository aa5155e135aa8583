// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.dynamic;

// (package com.google.android.gms.dynamic of play-services-basement)
public final class ObjectWrapper {
    public static Object wrap(Object value) {
        return value;
    }
}
