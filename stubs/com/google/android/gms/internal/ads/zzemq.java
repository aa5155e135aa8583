// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzemq implements zzhbp {
    public static zzhbp zza() {
        return new zzemq();
    }

    @Override
    public Object zzb() {
        return null;
    }
}
