// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public class zzeyq implements zzhbp {
    public zzeyq(Object p0) {
    }

    @Override
    public Object zzb() {
        return null;
    }
}
