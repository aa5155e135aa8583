// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzdcj implements zzhbp {
    public static zzhbp zza() {
        return new zzdcj();
    }

    @Override
    public Object zzb() {
        return null;
    }
}
