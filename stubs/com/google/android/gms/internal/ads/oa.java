// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

public class oa implements zzh {
    public oa(ba component, zzae signal, zzdtc helper, zzcwv state) {
    }
}
