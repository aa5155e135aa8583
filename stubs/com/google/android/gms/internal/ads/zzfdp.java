// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzfdp implements zzhbp {
    public static zzfdp zza() {
        return new zzfdp();
    }

    @Override
    public Object zzb() {
        return null;
    }
}
