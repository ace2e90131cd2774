// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.mediation;

/** Events of a mediated banner. */
public interface MediationBannerAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
