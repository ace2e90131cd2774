// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** An Ad Manager banner: it loads as an AdMob banner does, at the first of its sizes. */
public class AdManagerAdView extends AdView {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        // Only the first size is kept here, while the SDK's Ad Manager banner keeps every size for
        // its request.
        setAdSize(adSizes[0]);
    }
}
