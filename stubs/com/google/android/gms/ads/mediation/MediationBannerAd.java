// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.mediation;

import android.view.View;

/** A banner loaded by a mediation adapter. */
public interface MediationBannerAd {
    View getView();
}
