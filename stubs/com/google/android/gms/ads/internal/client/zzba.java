// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbca;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    /** The flag's value; a Boolean. */
    public Object zzb(zzbca flag) {
        return Boolean.FALSE;
    }
}
