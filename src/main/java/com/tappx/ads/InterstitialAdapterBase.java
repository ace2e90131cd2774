/*
 * Base for full-screen ad adapters. Subclasses implement loadAd and report through
 * InterstitialListener2, while show, pause, resume and destroy default to doing nothing. It also
 * holds the ad context, its own AdInfo and the format, which starts as INTERSTITIAL.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;

/**
 * Loads and shows one kind of full-screen ad and reports to an {@link InterstitialListener2}.
 */
public abstract class InterstitialAdapterBase implements AdLoadSource {

    public interface InterstitialListener2 {
        void onPrepare();

        void onLoaded(InterstitialAdapterBase adapter);

        void onError(AdErrorCode errorCode);

        void onReady();

        /**
         * Showing failed.
         */
        void onFailed();

        void onShown();

        void onClicked();

        void onDismissed();

        void onRewarded();
    }

    private final AdContext adContext;
    private final AdInfo adInfo = new AdInfo();
    private AdFormat adFormat = AdFormat.INTERSTITIAL;

    protected InterstitialAdapterBase(AdContext adContext) {
        this.adContext = adContext;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * Every ad gets the same SDK-wide timeout unless a subclass overrides this.
     */
    public long getTimeout(Ad ad) {
        return SdkDefaults.TIMEOUT;
    }

    public abstract void loadAd(Context context, InterstitialListener2 listener, Ad ad);

    @Override
    public void show() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    public void release() {
        // Releasing goes through destroy, so a subclass need only override destroy to free
        // resources on both paths.
        destroy();
    }
}
