// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzhbb implements zzhbp {
    private final zzhbp source;
    private Object value;

    private zzhbb(zzhbp source) {
        this.source = source;
    }

    /** Wraps the provider so that it is asked once. */
    public static zzhbp zzc(zzhbp source) {
        return new zzhbb(source);
    }

    @Override
    public synchronized Object zzb() {
        if (value == null) {
            value = source.zzb();
        }
        return value;
    }
}
