package com.tappx.sdk.adapters;

import admob.tappx.TappxInterstitialAdListener;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.ads.AdUnitParser;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import java.util.Locale;

/**
 * {@link MediationInterstitialAd} implementation for AdMob mediation of {@link TappxInterstitial}
 *
 */
public class AdmobInterstitialRenderer implements MediationInterstitialAd {

    /**
     * Domain attached to every AdError built here.
     */
    private static final String DOMAIN = "com.tappx.mediation.google";

    /**
     * Error codes reported to AdMob in this domain. Codes 1 to 3 are set by this class; every
     * other Tappx error maps to 4.
     */
    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    private static final String SERVER_PARAMETER = "parameter";

    private TappxInterstitial interstitial;

    /**
     * Translates internal error to an AdMob {@link AdError}
     * @param error internal error
     * @return AdMob error object
     */
    public static AdError toAdError(AdmobInterstitialRenderer source, TappxAdError error) {
        // Static entry point so the listener can turn a Tappx error into an AdError using this
        // renderer.
        return source.getError(error);
    }

    /**
     * Checks whether we have an active interstitial and destroys it, preparing for a new load
     */
    private void checkDestroyCurrentAd() {
        // The current interstitial is destroyed before it is replaced, so two interstitials are
        // never kept at once.
        if (interstitial != null) {
            interstitial.destroy();
        }
        // Reset on every call, so after this method the field is always null.
        interstitial = null;
    }


    @NonNull
    private AdError getError(TappxAdError error) {
        // Only NO_FILL and NETWORK_ERROR get dedicated codes. Any other value becomes code 4, with
        // the lower-cased enum name as the message.
        switch (error) {
            case NO_FILL:
                return new AdError(ERROR_CODE_NO_FILL, "No Fill", DOMAIN);
            case NETWORK_ERROR:
                return new AdError(ERROR_CODE_NETWORK_ERROR, "Network error", DOMAIN);
            default:
                // Locale.US keeps lower-casing the same on every device.
                return new AdError(ERROR_UNDEFINED, error.toString().toLowerCase(Locale.US), DOMAIN);
        }
    }

    /**
     * Default constructor
     */
    public AdmobInterstitialRenderer() {}

    /**
     * Destroys the current interstitial when this adapter is collected.
     */
    @Override
    public void finalize() throws Throwable {
        // Runs when the garbage collector reclaims this renderer, which destroys any interstitial
        // it still holds.
        super.finalize();
        checkDestroyCurrentAd();
    }

    /**
     * Method to associate this instance to an ad object
     *
     * @param adConfiguration   The configuration data available to configure this ad
     * @param callback          The callback to notify of an ad load success or failure
     */
    public void loadInterstitial(final MediationInterstitialAdConfiguration adConfiguration,
                                 final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {

        // The Tappx unit id comes from the AdMob server parameters under the key "parameter".
        final String parameterUnitId = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);

        // A missing or empty parameter fails at once and keeps the existing interstitial.
        if (parameterUnitId == null || parameterUnitId.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Invalid server parameter", DOMAIN));
            return;
        }

        // Created before parsing because the parser may set options on this request.
        final AdRequest mediationAdRequest = new AdRequest();
        mediationAdRequest.mediator("googlead");

        AdUnitParser adUnitParser = new AdUnitParser();
        // The parsed key must be non-empty. The request it may have changed is the one passed to
        // loadAd.
        final String key = adUnitParser.parseUnitId(parameterUnitId, mediationAdRequest);

        if(key == null || key.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN));
            return;
        }

        // The old interstitial is destroyed only after validation passes.
        checkDestroyCurrentAd();

        interstitial = new TappxInterstitial(adConfiguration.getContext(), key);
        final TappxInterstitialListener tappxInterstitialListener =
                new TappxInterstitialAdListener(this, callback);

        // The listener is attached before loadAd so that the load result reaches the AdMob
        // callback.
        interstitial.setListener(tappxInterstitialListener);
        interstitial.loadAd(mediationAdRequest);

        Log.v("Tappx", "Loading " + this.getClass().getSimpleName());
    }

    /**
     * Method to show an already loaded ad
     *
     * @param context   Object to use as a context
     */
    @Override
    public void showAd(@NonNull Context context) {
        // Shows only when Tappx reports the ad is ready; otherwise the call does nothing and gives
        // no callback.
        if (interstitial.isReady()) {
            interstitial.show();
        }
    }
}
