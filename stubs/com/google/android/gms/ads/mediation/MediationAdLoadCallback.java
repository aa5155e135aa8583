// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback {
    void onFailure(com.google.android.gms.ads.AdError error);

    void onFailure(String error);

    Object onSuccess(Object ad);
}
