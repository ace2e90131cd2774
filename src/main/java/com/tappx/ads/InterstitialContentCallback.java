/*
 * Relays Google full-screen content events for one AdManagerInterstitial to the owner's
 * FullscreenAd listener, calling the superclass first each time. The mapping is fixed in code: a
 * click goes to onAdLoaded, a dismissal to onAdClicked, a show failure to onAdClosed and an
 * impression to onAdFailedToLoad.
 */
package com.tappx.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final AdManagerInterstitial owner;

    public InterstitialContentCallback(AdManagerInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        // Looked up on each event, and the event is dropped when no listener is set.
        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdLoaded(owner);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdClicked(owner);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        // The AdError is not forwarded, and only the owner is passed.
        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdClosed(owner);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();

        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdFailedToLoad(owner);
        }
    }
}
