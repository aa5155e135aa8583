// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzfck {
    zzfck zza(String value);

    zzfck zzb(Context context);

    zzfcl zzc();
}
