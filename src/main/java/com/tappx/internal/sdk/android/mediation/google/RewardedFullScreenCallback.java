/*
 * Forwards rewarded-ad display events to the GoogleRewardedLoaderImpl listener: dismissal as
 * closed, show failure as playback failed, impression as video start and click as clicked. Each
 * event is dropped once destroy has cleared the listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    public final GoogleRewardedLoaderImpl loader;

    public RewardedFullScreenCallback(GoogleRewardedLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if(loader.mListener != null) {
            loader.mListener.onRewardedVideoClosed(loader);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        if(loader.mListener != null) {
            // Unlike the interstitial callback, a show failure has its own listener method,
            // separate from load failure.
            loader.mListener.onRewardedVideoPlaybackFailed(loader);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if(loader.mListener != null) {
            // The start event is tied to the impression, not to the content opening.
            loader.mListener.onRewardedVideoStart(loader);
        }
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if(loader.mListener != null) {
            loader.mListener.onRewardedVideoClicked(loader);
        }
    }
}
