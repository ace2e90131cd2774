/*
 * Runs one deferred banner-load notification. The constructor captures the adapter, the mediation
 * listener, the banner view, the response array and the ad unit id. run() passes them unchanged to
 * one of two static notify methods on SolriviaMediationAdapter, and kind picks which one, so
 * either path can be handed to any executor as a plain Runnable.
 */
package com.solrivia.ads.adapter.applovin;

import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.solrivia.mobile.ResponseData;
import com.solrivia.mobile.bannerads.BannerView;

public final class ApplovinAdapterTask implements Runnable {
    public final SolriviaMediationAdapter adapter;
    public final MaxAdViewAdapterListener listener;
    public final BannerView bannerView;
    public final ResponseData[] responseDatas;
    public final String adUnitId;
    public final int kind;

    public ApplovinAdapterTask(SolriviaMediationAdapter adapter, MaxAdViewAdapterListener listener, BannerView bannerView, ResponseData[] responseDatas, String adUnitId, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.listener = listener;
        this.bannerView = bannerView;
        this.responseDatas = responseDatas;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // Kind 0 goes to notifyAdViewLoaded; every other value, negatives included, falls to the
        // default branch and notifyAdViewLoadedDirect.
        switch (kind) {
            default:
                SolriviaMediationAdapter.notifyAdViewLoadedDirect(adapter, listener, bannerView, responseDatas, adUnitId);
                break;
            case 0:
                SolriviaMediationAdapter.notifyAdViewLoaded(adapter, listener, bannerView, responseDatas, adUnitId);
                break;
        }
    }
}
