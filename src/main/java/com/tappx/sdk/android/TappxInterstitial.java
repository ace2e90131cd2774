/*
 * Wraps an InterstitialAdWrapper that does the loading and showing. The wrapper's events come back
 * through the inner Relay, which passes them to the app's listener and, when auto show is on,
 * shows the ad as soon as it loads.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.ads.InterstitialAdWrapper;

/**
 * A full-screen ad: load it, then show it when {@link #isReady()}, or let it show itself as soon
 * as it loads.
 */
public class TappxInterstitial {
    private final InterstitialAdWrapper wrapper;
    private TappxInterstitialListener listener;
    private boolean autoShowWhenReady;

    public TappxInterstitial(Context context, String appKey) {
        // The wrapper is given this instance, and Relay is installed only once, here. Events that
        // arrive before the app sets a listener are dropped by Relay.
        wrapper = new InterstitialAdWrapper(this, context);
        wrapper.setAppKey(appKey);
        wrapper.setListener(new Relay());
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAutoShowWhenReady(boolean autoShowWhenReady) {
        this.autoShowWhenReady = autoShowWhenReady;
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void loadAd(AdRequest request) {
        wrapper.loadAd(request);
    }

    public boolean isReady() {
        return wrapper.hasReadyAd();
    }

    public void show() {
        wrapper.show();
    }

    public void destroy() {
        wrapper.destroy();
        // Nulling the listener makes Relay drop any event the wrapper still sends after destroy.
        listener = null;
    }

    /**
     * Passes the wrapper's events on, and shows a loaded ad at once when auto show is on.
     */
    private final class Relay implements TappxInterstitialListener {
        @Override
        public void onInterstitialLoaded(TappxInterstitial interstitial) {
            // Relay reads the listener field at each event, so setListener takes effect from the
            // next event on.
            if (listener != null) {
                listener.onInterstitialLoaded(interstitial);
            }
            // The app hears loaded before auto show runs, within the same call.
            if (autoShowWhenReady) {
                show();
            }
        }

        @Override
        public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(interstitial, error);
            }
        }

        @Override
        public void onInterstitialShown(TappxInterstitial interstitial) {
            if (listener != null) {
                listener.onInterstitialShown(interstitial);
            }
        }

        @Override
        public void onInterstitialClicked(TappxInterstitial interstitial) {
            if (listener != null) {
                listener.onInterstitialClicked(interstitial);
            }
        }

        @Override
        public void onInterstitialDismissed(TappxInterstitial interstitial) {
            if (listener != null) {
                listener.onInterstitialDismissed(interstitial);
            }
        }
    }
}
