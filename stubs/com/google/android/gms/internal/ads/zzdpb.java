// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public interface zzdpb extends zzcwr {
    zzdpb zzc(zzddc context);

    zzdpb zzd(zzcwv state);

    zzdpc zzh();
}
