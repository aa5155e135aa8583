// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzcwv;

public interface zzg {
    zzg zza(zzcwv value);

    zzg zzb(zzae value);

    zzh zzc_3();
}
