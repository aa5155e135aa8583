// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.view.View;

public class zzekr {
    public Loader d;

    public interface Loader {
        Object zza(zzfde request, zzfcr config, View view, zzekw holder);
    }
}
