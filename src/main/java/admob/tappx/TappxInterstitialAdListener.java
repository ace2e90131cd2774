/*
 * Bridges Tappx interstitial events to the mediation callbacks of Google Mobile Ads. A load
 * success passes the renderer to loadCallback.onSuccess and keeps the interstitial callback it
 * returns. A load failure is converted by AdmobInterstitialRenderer.toAdError and passed to
 * onFailure. Click, shown and dismiss events are then reported through the kept callback, and each
 * of those handlers checks it for null first.
 */
package admob.tappx;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.tappx.sdk.adapters.AdmobInterstitialRenderer;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public final class TappxInterstitialAdListener implements TappxInterstitialListener {
    /**
     * Stays null until onInterstitialLoaded runs, so events that arrive before a successful load
     * are dropped.
     */
    public MediationInterstitialAdCallback callback;
    public final MediationAdLoadCallback loadCallback;
    public final AdmobInterstitialRenderer renderer;

    public TappxInterstitialAdListener(AdmobInterstitialRenderer adUrlLoader, MediationAdLoadCallback loadCallback) {
        this.renderer = adUrlLoader;
        this.loadCallback = loadCallback;
    }

    @Override // com.tappx.sdk.android.TappxInterstitialListener
    public final void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
        MediationInterstitialAdCallback mediationInterstitialAdCallback = this.callback;
        if (mediationInterstitialAdCallback != null) {
            mediationInterstitialAdCallback.reportAdClicked();
        }
    }

    @Override // com.tappx.sdk.android.TappxInterstitialListener
    public final void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
        // A dismissal is reported as the ad closing.
        MediationInterstitialAdCallback mediationInterstitialAdCallback = this.callback;
        if (mediationInterstitialAdCallback != null) {
            mediationInterstitialAdCallback.onAdClosed();
        }
    }

    @Override // com.tappx.sdk.android.TappxInterstitialListener
    public final void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
        // The renderer is passed along with the Tappx error so toAdError can build the error that
        // onFailure receives.
        this.loadCallback.onFailure(AdmobInterstitialRenderer.toAdError(this.renderer, tappxAdError));
    }

    @Override // com.tappx.sdk.android.TappxInterstitialListener
    public final void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
        // No impression is reported here; for interstitials it waits until onInterstitialShown.
        this.callback = (MediationInterstitialAdCallback) this.loadCallback.onSuccess(this.renderer);
    }

    @Override // com.tappx.sdk.android.TappxInterstitialListener
    public final void onInterstitialShown(TappxInterstitial tappxInterstitial) {
        // Showing reports two events in order: first the impression, then the ad opening.
        MediationInterstitialAdCallback mediationInterstitialAdCallback = this.callback;
        if (mediationInterstitialAdCallback != null) {
            mediationInterstitialAdCallback.reportAdImpression();
        }
        MediationInterstitialAdCallback mediationInterstitialAdCallback2 = this.callback;
        if (mediationInterstitialAdCallback2 != null) {
            mediationInterstitialAdCallback2.onAdOpened();
        }
    }
}
