// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry): the ad inspector's close listener.
package com.google.android.gms.ads;

/** Told when the ad inspector closes; error is null when it closed normally. */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
