/*
 * Forwards new-API interstitial display events to the loader's listener, mapping dismissal, show
 * failure, impression and click to the matching Listener calls. It reads loader.mListener on each
 * event, so after destroy has cleared it every event is dropped.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final GoogleInsterstitialLoaderImpl loader;

    public InterstitialFullScreenCallback(GoogleInsterstitialLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialDismissed(loader);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // A show failure goes through the same onInterstitialFailed call as a load failure, so the
        // listener method alone does not tell them apart.
        super.onAdFailedToShowFullScreenContent(error);
        if(loader.mListener != null) {
            loader.mListener.onInterstitialFailed(loader);
        }
    }

    @Override
    public final void onAdImpression() {
        // onInterstitialShown is tied to the impression event, not to the ad opening.
        super.onAdImpression();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialShown(loader);
        }
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialClicked(loader);
        }
    }
}
