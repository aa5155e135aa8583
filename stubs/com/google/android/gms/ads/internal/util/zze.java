// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.internal.util;

public final class zze {
    public static void zza(String message) {
    }
}
