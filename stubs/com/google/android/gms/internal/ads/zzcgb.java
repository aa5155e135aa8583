// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzcgb {
    Settings zzD();

    Info zzP();

    Context getContext();

    class Settings {
        public boolean zzak;
        public boolean zzU;
    }

    class Info {
        public String zzb;
    }
}
