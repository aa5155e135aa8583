// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzhbk {
    public static void zzb(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static void zzc(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
