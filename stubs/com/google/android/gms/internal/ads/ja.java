// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ja implements zzdty {
    public final Object a;
    public final Object b;

    public ja(ba component, Context context, zzbkh configuration) {
        this.a = component;
        this.b = context;
    }
}
