// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public interface zzbqv {
    boolean zzr(Object context);

    boolean zzs(Object context);

    boolean zzt(Object context);
}
