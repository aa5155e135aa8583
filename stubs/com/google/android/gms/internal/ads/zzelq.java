// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public class zzelq {
    public zzelq(Context context, zzq adSize, String adUnitId, zzezd task, zzemk events, zzcaz versionInfo, zzdso signals) {
    }
}
