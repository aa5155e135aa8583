// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError error);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
