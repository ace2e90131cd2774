// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The layout of a native ad: it knows which of its views shows each asset, and the ad they show. */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private View advertiserView;
    private View starRatingView;
    private View storeView;
    private View priceView;
    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setAdChoicesView(AdChoicesView view) {
        adChoicesView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * This stub only stores the ad, while the SDK's NativeAdView also ties the ad to its asset
     * views so clicks and impressions are tracked.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
