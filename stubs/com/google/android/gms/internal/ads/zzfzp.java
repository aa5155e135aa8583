// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public interface zzfzp {
    void zza(Throwable error);

    void zzb(Object result);
}
