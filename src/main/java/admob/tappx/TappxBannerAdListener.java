/*
 * Bridges Tappx banner events to the mediation callbacks of Google Mobile Ads. A load result goes
 * first to loadCallback: a success passes the renderer to onSuccess and keeps the banner callback
 * it returns, and a failure is converted by AdmobBannerRenderer.toAdError and passed to onFailure.
 * Later click, expand and collapse events are reported through the kept callback.
 */
package admob.tappx;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.tappx.sdk.adapters.AdmobBannerRenderer;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

public final class TappxBannerAdListener implements TappxBannerListener {
    /**
     * Stays null until onBannerLoaded runs, so clicks or expansions that arrive earlier are
     * dropped by their null checks.
     */
    public MediationBannerAdCallback callback;
    public final MediationAdLoadCallback loadCallback;
    public final AdmobBannerRenderer renderer;

    public TappxBannerAdListener(AdmobBannerRenderer adUrlLoader, MediationAdLoadCallback loadCallback) {
        this.renderer = adUrlLoader;
        this.loadCallback = loadCallback;
    }

    @Override // com.tappx.sdk.android.TappxBannerListener
    public final void onBannerClicked(TappxBanner tappxBanner) {
        MediationBannerAdCallback mediationBannerAdCallback = this.callback;
        if (mediationBannerAdCallback != null) {
            mediationBannerAdCallback.reportAdClicked();
        }
    }

    @Override // com.tappx.sdk.android.TappxBannerListener
    public final void onBannerCollapsed(TappxBanner tappxBanner) {
        // Reported as the ad closing; this handler assumes onBannerLoaded has already set
        // callback.
        this.callback.onAdClosed();
    }

    @Override // com.tappx.sdk.android.TappxBannerListener
    public final void onBannerExpanded(TappxBanner tappxBanner) {
        // An expansion is reported as the ad opening.
        MediationBannerAdCallback mediationBannerAdCallback = this.callback;
        if (mediationBannerAdCallback != null) {
            mediationBannerAdCallback.onAdOpened();
        }
    }

    @Override // com.tappx.sdk.android.TappxBannerListener
    public final void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
        // The renderer is passed along with the Tappx error so toAdError can build the error that
        // onFailure receives.
        this.loadCallback.onFailure(AdmobBannerRenderer.toAdError(this.renderer, tappxAdError));
    }

    @Override // com.tappx.sdk.android.TappxBannerListener
    public final void onBannerLoaded(TappxBanner tappxBanner) {
        // The callback that onSuccess returns is stored before the impression is reported, because
        // the next line reports through it.
        this.callback = (MediationBannerAdCallback) this.loadCallback.onSuccess(this.renderer);
        // The impression is counted as soon as the banner loads.
        this.callback.reportAdImpression();
    }
}
