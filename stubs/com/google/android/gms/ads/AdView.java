// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: loading asks the ad server, and the listener hears the outcome on the main thread. */
public class AdView extends BaseAdView {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A second size simply replaces the first here, while the SDK's AdView throws
     * IllegalStateException once a size is set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** Drops the listeners, so a destroyed banner hears nothing more. */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // The outcome comes whether or not the view is on screen yet, as a banner loads before it is shown.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // Only onAdFailedToLoad is ever called here, while the SDK calls onAdLoaded when a
            // request fills.
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.unreachable());
        });
    }
}
