// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public class zzdhe extends Exception {
    public zzdhe(String message) {
        super(message);
    }

    public zzdhe(Throwable cause) {
        super(cause);
    }
}
