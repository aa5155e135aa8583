// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

/** The SDK's app component: only the providers this project reads. */
public class ba {
    public Info b;
    public zzcio h;
    public zzhbp l;
    public zzhbp m;
    public zzhbc N;
    public zzhbp S;
    public zzhbp x0;
    public zzhbp y0;

    public static class Info {
        public zzcaz a;
    }
}
