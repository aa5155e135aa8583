// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzdtx {
    zzdtx zza(zzbkh configuration);

    zzdtx zzb(Context context);

    zzdty zzc();
}
