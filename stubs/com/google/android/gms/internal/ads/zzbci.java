// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzbci {
    public static final zzbca zzbu = new zzbca();
    public static final zzbca zzgk = new zzbca();
    public static final zzbca zzju = new zzbca();
}
