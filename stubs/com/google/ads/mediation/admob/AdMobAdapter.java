// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.ads.mediation.admob;

/** The AdMob network itself: requests key their AdMob extras bundle by this class. */
public final class AdMobAdapter {
}
