// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public class da implements zzcqj {
    public da(ba component, zzcug a, zzfes b, zzcwb c, zzdtc d, zzddc context, zzcwv state, zzeiy e, zzfam data, zzezp input) {
    }
}
