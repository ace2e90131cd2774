/*
 * Loads and shows IronSource interstitials, with an Amazon APS bid passed into IronSource
 * mediation. initSdk starts IronSource for the banner and interstitial units. initiateAd sends an
 * APS bid request and starts an IronSource interstitial load, and then reports ready or failed to
 * the caller's listener. showInterstitial installs its own interstitial listener, shows the ad,
 * and reloads after close. The static retry counter and init flag are shared by all callers, and
 * initiateAd should run before showInterstitial.
 */
package com.elbeno.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.elbeno.elvizo.R;
import com.elbeno.elvizo.inter.adShowCallBack;
import com.elbeno.elvizo.inter.onAdfailedToLoadListner;

import org.json.JSONObject;

public class IronSourceAdsManger {
    static String LOG_TAG = "AD_MANAGER";
    /**
     * Counts load failures since the last ready ad, across all callers; onAdReady resets it to 0.
     */
    private static Integer tries = 0;

    /**
     * Becomes true only in IronSource's init-complete callback, so each initSdk call before that
     * calls init again.
     */
    private static Boolean isSdkInitialized = false;

    public static void initSdk(Activity activity) {
        if (!isSdkInitialized) {
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", () ->
                            isSdkInitialized = true
                    , IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL);
        }
        Log.e("Tag", "Ironsource sdk init");
    }

    public static void initiateAd(Context context, onAdfailedToLoadListner listener) {
        Log.d(LOG_TAG, "Initiating Ad1");
        loadAd1(context, listener);
    }

    private static void loadAd1(Context context1, onAdfailedToLoadListner listener) {
        DTBAdRequest loader = new DTBAdRequest();
        // The APS slot id comes from a string resource, and the same id is sent as uuid in the bid
        // data.
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(context1.getString(R.string.aps_interstitial_id)));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                Log.e("aps_ironsource_inter", "failed loaded APS>>" + adError.getMessage() + adError.getCode());
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                try {
                    Log.e("aps_ironsource_inter", "loaded APS successful");
                    JSONObject data = new JSONObject();
                    // Bid info, encoded price point and slot id form the payload IronSource reads
                    // for the APS network.
                    data.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
                    data.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
                    data.put("uuid", context1.getResources().getString(R.string.aps_interstitial_id));
                    JSONObject interstitialData = new JSONObject();
                    // The payload is keyed by the interstitial ad unit's name, so it applies only
                    // to interstitial requests.
                    interstitialData.put(IronSource.AD_UNIT.INTERSTITIAL.toString(), data);
                    IronSource.setNetworkData("APS", interstitialData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The APS request is asynchronous, so this load starts without waiting for the bid to be
        // set.
        IronSource.loadInterstitial();
        // Set after loadInterstitial, and replaced again by any later showInterstitial call.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.d(LOG_TAG, "Ironsource ad ready to show ");
                tries=0;
                listener.onSuccess();

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(LOG_TAG, "iron source ad failed to load ");
                // retry loading a limited number of times
                tries++;
                // Worked count: the first failure makes tries 1 and retries; the fourth makes it 4
                // and stops, so at most three retries follow the first failure.
                if (tries<4){
                    initiateAd(context1,listener);
                }
                // Runs on every failure, whether or not a retry was started.
                listener.onAdFailedToLoad();
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(LOG_TAG, "ironsource ad open ");

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                // The caller's adClose fires when the show succeeds, not when the ad is closed.
                listener.adClose();

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }
        });

    }

    /**
     * Replaces the load listener from loadAd1, so later load results reach adShowCallBack instead.
     */
    public static void showInterstitial(Context context1,adShowCallBack listner) {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                listner.adFailed(true);
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                listner.adShown(true);
                // Preloads the next interstitial after a close; a failure of that load reaches
                // onAdLoadFailed above and calls adFailed.
                IronSource.loadInterstitial();
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                listner.adFailed(true);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }
        });
        IronSource.showInterstitial();
    }


}
