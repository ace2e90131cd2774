// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
