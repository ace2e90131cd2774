/*
 * Adapts a TappxBanner to AdMob's mediation banner interface. loadBanner reads the unit string
 * from the server parameters and has AdUnitParser turn it into an app key while sharing the
 * request object. Only if both checks pass does it replace any previous banner, size the new one
 * from AdMob's requested size, attach a TappxBannerAdListener built from this renderer and AdMob's
 * callback, and start the load. getView returns whatever banner that sequence left in the field,
 * and toAdError exposes the private error mapping to callers holding a renderer instance.
 */
package com.tappx.sdk.adapters;

import admob.tappx.TappxBannerAdListener;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.tappx.ads.AdUnitParser;
import com.tappx.ads.AdSizeMapper;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.Locale;

/**
 * {@link MediationBannerAd} implementation for AdMob mediation of {@link TappxBanner}
 *
 */
public class AdmobBannerRenderer implements MediationBannerAd {

    /**
     * Domain attached to every AdError built here; the numeric codes below are read together with
     * it.
     */
    private static final String DOMAIN = "com.tappx.mediation.google";

    /**
     * Codes reported to AdMob: 1 for a missing or unparseable server parameter, 2 and 3 for the
     * matching Tappx errors, 4 for any other Tappx error.
     */
    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    /**
     * Key under which AdMob's server parameters bundle carries the Tappx unit string.
     */
    private static final String SERVER_PARAMETER = "parameter";

    /**
     * Current Tappx banner; null until a load passes both key checks, then replaced on each later
     * load that passes them.
     */
    private TappxBanner banner;

    /**
     * Translates internal error to an AdMob {@link AdError}
     * @param error internal error
     * @return AdMob error object
     */
    public static AdError toAdError(AdmobBannerRenderer source, TappxAdError error) {
        // Delegates to the instance's private mapping; a null source makes this throw
        // NullPointerException.
        return source.getError(error);
    }

    /**
     * Checks whether we have an active banner and destroys it, preparing for a new load
     */
    private void checkDestroyCurrentAd() {
        if (banner != null) {
            banner.destroy();
        }
        // Cleared even when already null, so the field stays empty until loadBanner assigns the
        // new banner.
        banner = null;
    }

    /**
     * NO_FILL maps to code 2 and NETWORK_ERROR to code 3; anything else becomes code 4 with the
     * error's lowercased toString as the message. A null error makes the switch throw
     * NullPointerException.
     */
    @NonNull
    private AdError getError(TappxAdError error) {
        switch (error) {
            case NO_FILL:
                return new AdError(ERROR_CODE_NO_FILL, "No Fill", DOMAIN);
            case NETWORK_ERROR:
                return new AdError(ERROR_CODE_NETWORK_ERROR, "Network error", DOMAIN);
            default:
                // Locale.US keeps the lowercasing independent of the device locale; a toString
                // value of SOME_ERROR becomes some_error.
                return new AdError(ERROR_UNDEFINED, error.toString().toLowerCase(Locale.US), DOMAIN);
        }
    }

    @NonNull
    @Override
    public View getView() {
        // A later load that fails a key check returns before touching the field, so the previously
        // created banner is still returned here.
        return banner;
    }

    /**
     * Default constructor
     */
    public AdmobBannerRenderer() {}

    /**
     * Method to associate this instance to an ad object
     *
     * @param adConfiguration   The configuration data available to configure this ad
     * @param callback          The callback to notify of an ad load success or failure
     */
    public void loadBanner(final MediationBannerAdConfiguration adConfiguration,
                           final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {

        // Bundle.getString gives null when the key is absent, which the next check reports as an
        // invalid parameter.
        final String parameterUnitId = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);

        // Null and empty both fail with code 1 before any Tappx object is created, and the
        // existing banner is left untouched.
        if (parameterUnitId == null || parameterUnitId.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Invalid server parameter", DOMAIN));
            return;
        }

        final AdRequest mediationAdRequest = new AdRequest();
        // The request is tagged with the mediator name before parsing, so this same object, with
        // whatever the parser sets on it, is the one passed to loadAd.
        mediationAdRequest.mediator("googlead");

        AdUnitParser adUnitParser = new AdUnitParser();
        // The request is passed in alongside the raw string, so parsing can adjust it before it is
        // used for loading.
        final String key = adUnitParser.parseUnitId(parameterUnitId, mediationAdRequest);

        // A parameter that yields no key fails with the same code 1 but a different message, so
        // the two failures can be told apart in the reported error.
        if(key == null || key.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN));
            return;
        }

        // The old banner is destroyed only after both checks pass, so a rejected load keeps the
        // current ad.
        checkDestroyCurrentAd();

        banner = new TappxBanner(adConfiguration.getContext(), key);

        final AdSizeMapper adSizeMapper = new AdSizeMapper();
        // AdMob's requested AdSize is translated to a Tappx size before loading starts.
        banner.setAdSize(adSizeMapper.toTappxSize(adConfiguration.getAdSize()));

        // The listener gets this renderer and AdMob's callback and is attached before loadAd, so
        // events raised by the load have a receiver.
        TappxBannerListener tappxBannerListener = new TappxBannerAdListener(this, callback);
        banner.setListener(tappxBannerListener);
        banner.loadAd(mediationAdRequest);

        // Verbose log naming the concrete class, for example Loading AdmobBannerRenderer.
        Log.v("Tappx", "Loading " + this.getClass().getSimpleName());
    }
}
