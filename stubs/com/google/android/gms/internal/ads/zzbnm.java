// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public class zzbnm {
    public final Object a = new Object();
    public int i;
    public zzfjh e;
    public zzbnl h;
}
