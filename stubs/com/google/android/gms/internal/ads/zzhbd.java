// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public final class zzhbd implements zzhbc {
    private final Object value;

    private zzhbd(Object value) {
        this.value = value;
    }

    public static zzhbd zza(Object value) {
        return new zzhbd(value);
    }

    @Override
    public Object zzb() {
        return value;
    }
}
