// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A rewarded ad, handed to the load callback once loaded. */
public abstract class RewardedAd {

    /** No ad server is reachable from here: the callback hears a network error on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        if (context == null || adUnitId == null || adRequest == null || callback == null) {
            throw new IllegalArgumentException("Context, ad unit ID, request and callback cannot be null.");
        }
        // onAdLoaded is never reached in this stub, while the SDK calls it when a rewarded ad is
        // served.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "The ad server can't be reached", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(com.google.android.gms.ads.OnPaidEventListener listener);

    public abstract com.google.android.gms.ads.ResponseInfo getResponseInfo();

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
