// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.mediation;

import android.content.Context;

/** An interstitial loaded by a mediation adapter. */
public interface MediationInterstitialAd {
    void showAd(Context context);
}
