// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzdub implements zzdua {
    public static zzdua zza(Long interval, Object a, Object b, ba component, String value) {
        return new zzdub();
    }
}
