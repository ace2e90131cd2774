// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** How a mediation adapter reports its load: the loaded ad (answered with its event callback) or an error. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
