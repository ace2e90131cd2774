/*
 * Translates AdRequestHandler events for one InterstitialAdWrapper. A load stores the adapter and
 * notifies, and a failure releases it. Clicks and dismissals go to the public listener, while
 * ready, shown and rewarded are ignored.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitialListener;

/**
 * Turns the load controller's events into the public interstitial listener's calls.
 */
public final class InterstitialListenerAdapter implements AdRequestHandler.Listener {
    public final InterstitialAdWrapper owner;

    public InterstitialListenerAdapter(InterstitialAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyLoaded(AdFormat format, InterstitialAdapterBase adapter) {
        // The adapter is stored first, so it is already in place when the loaded dispatch runs.
        InterstitialAdWrapper.setReadyAd(owner, adapter);
        InterstitialAdWrapper.dispatchLoaded(owner);
    }

    @Override
    public final void notifyLoadFailed(TappxAdError error) {
        InterstitialAdWrapper.dispatchLoadFailed(owner, error);
    }

    @Override
    public final void notifyFailed(AdFormat format) {
        // A failure after loading drops the stored adapter and does not tell the listener.
        InterstitialAdWrapper.dispatchReleaseReadyAd(owner);
    }

    @Override
    public final void notifyReady(AdFormat format) {
    }

    /**
     * The wrapper already reported the show when it was asked to show.
     */
    @Override
    public final void notifyShown(AdFormat format) {
    }

    @Override
    public final void notifyClicked(AdFormat format) {
        TappxInterstitialListener listener = InterstitialAdWrapper.getListener(owner);
        // The app may have set no listener, and then the click goes unreported.
        if (listener != null) {
            listener.onInterstitialClicked(InterstitialAdWrapper.getInterstitial(owner));
        }
    }

    @Override
    public final void notifyClosed(AdFormat format) {
        TappxInterstitialListener listener = InterstitialAdWrapper.getListener(owner);
        // The same null check applies to dismissals.
        if (listener != null) {
            listener.onInterstitialDismissed(InterstitialAdWrapper.getInterstitial(owner));
        }
    }

    @Override
    public final void notifyRewarded(AdFormat format) {
    }
}
