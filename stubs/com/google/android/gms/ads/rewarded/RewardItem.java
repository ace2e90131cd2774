// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.rewarded;

/** What a rewarded ad gives: an amount of a type. */
public interface RewardItem {
    int getAmount();

    String getType();
}
