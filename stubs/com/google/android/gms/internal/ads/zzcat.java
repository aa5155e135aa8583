// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzcat {
    public static void zze(String message) {
    }

    public static void zzh(String message, Throwable error) {
    }

    public static void zzj(String message) {
    }
}
