/*
 * Bridges AppLovin MAX mediation to an external ad SDK for banner, interstitial and rewarded
 * formats. Static init parameters stored by setInitParams must exist before initialize, which
 * starts the SDK and reports completion to MAX only after the optimistic-load flag value arrives.
 * Every load, show and destroy request from MAX is posted to the UI thread. There, one map per
 * format, keyed by placement id, holds at most one ad per key, and a new load for a key destroys
 * the previous ad. Each load captures the optimistic flag once. A one-slot holder carries the
 * bid's response data from the bid callback to whichever deliver callback OptimisticMediationLoad
 * runs.
 */
package com.solrivia.ads.adapter.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.solrivia.mobile.SolriviaMobile;
import com.solrivia.mobile.InitFailure;
import com.solrivia.mobile.InitParams;
import com.solrivia.mobile.InitResult;
import com.solrivia.mobile.InitSuccess;
import com.solrivia.mobile.LoadParams;
import com.solrivia.mobile.ResponseData;
import com.solrivia.mobile.SdkPlugin;
import com.solrivia.mobile.ads.AdSize;
import com.solrivia.mobile.bannerads.BannerLoadFailure;
import com.solrivia.mobile.bannerads.BannerLoadResult;
import com.solrivia.mobile.bannerads.BannerLoadSuccess;
import com.solrivia.mobile.bannerads.BannerView;
import com.solrivia.mobile.interstitialads.InterstitialAd;
import com.solrivia.mobile.interstitialads.InterstitialLoadFailure;
import com.solrivia.mobile.interstitialads.InterstitialLoadResult;
import com.solrivia.mobile.interstitialads.InterstitialLoadSuccess;
import com.solrivia.mobile.logger.LogSource;
import com.solrivia.mobile.rewardedads.RewardedAd;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class SolriviaMediationAdapter extends MediationAdapterBase implements MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter {
    private static final String TAG = "SolriviaMediationAdapter";

    /**
     * Flag names queried from the SDK after a successful init: the first decides whether the
     * logger is activated, the second sets applovinOptimisticLoad.
     */
    static final String FLAG_ALCS_LOG_ENABLED = "alcs_log_enabled";
    static final String FLAG_APPLOVIN_OPTIMISTIC_LOAD = "applovin_optimistic_load";

    /**
     * Process-wide and shared by every adapter instance; written by setInitParams and read by
     * initialize and getLoadParams. It is volatile so a value set on one thread is seen on the
     * thread MAX initializes on. While it is null, initialize fails at once.
     */
    @Nullable
    private static volatile InitParams initParams;

    /**
     * Stays false until the optimistic-flag callback runs after a successful init. Each load
     * copies it once at start, so a later change does not alter a load already in flight.
     */
    private static volatile boolean applovinOptimisticLoad;

    /**
     * Key used when MAX supplies no placement id, so all such requests share one slot per format.
     */
    private final static String DEFAULT_KEY = "<default>";

    public static final String ADAPTER_VERSION = "2.2.6";

    /**
     * These maps are plain HashMaps and are per instance; in the shown code they are read and
     * written only inside work posted with runOnUiThread, so every access happens on the UI
     * thread.
     */
    @NonNull
    private final Map<String, BannerView> bannerViewMap;
    @NonNull
    private final Map<String, InterstitialAd> interstitialAdMap;
    @NonNull
    private final Map<String, RewardedAd> rewardedAdMap;

    /**
     * Must run before MAX initializes this adapter. It stores a copy of the given params with the
     * app key trimmed, keeping their privacy params and custom props. For example, a key of "  abc
     * " is stored as "abc". A key of only spaces throws IllegalArgumentException before the
     * assignment, so any params stored earlier stay in place.
     */
    public static void setInitParams(@NonNull InitParams initParams) {
        Log.i(TAG, "SolriviaMediationAdapter setInitParams");
        String key = initParams.getKey().trim();
        if (key.isEmpty()) {
            throw new IllegalArgumentException(
                    "App key is missing or empty. Provide it via InitParams(key, ...). "
                            + "You can find your app_key in your seller account at seller-portal.example.");
        }
        SolriviaMediationAdapter.initParams = new InitParams(key, initParams.getPrivacyParams(), initParams.getCustomProps());
    }

    /**
     * The ad maps belong to each adapter instance, while the init params and optimistic flag are
     * static and shared across instances.
     */
    public SolriviaMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
        bannerViewMap = new HashMap<>();
        interstitialAdMap = new HashMap<>();
        rewardedAdMap = new HashMap<>();
    }

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public String getSdkVersion() {
        return SolriviaMobile.getVERSION();
    }

    /**
     * Reads the static params once into a local so the null check and the later use see the same
     * value. Without params it reports INITIALIZED_FAILURE and never starts the SDK. Otherwise it
     * tags the SDK with the AppLovin plugin, starts it, and leaves the completion call to
     * onInitResult.
     */
    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener) {
        Log.i(TAG, "SolriviaMediationAdapter initialize");

        final InitParams params = initParams;
        if (params == null) {
            final String error = "InitParams are missing. Set them via SolriviaMediationAdapter.setInitParams(InitParams(...)) "
                    + "before AppLovin mediation setup.";
            Log.w(TAG, error);
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, error);
            return;
        }

        SolriviaMobile.setSdkPlugin(SdkPlugin.APPLOVIN);
        // Falls back to the adapter's application context when MAX passes no Activity.
        Context context = contextFrom(activity, getApplicationContext());
        // The lambda captures the context and the completion listener so onInitResult can activate
        // the logger and report back to MAX when the SDK finishes starting.
        SolriviaMobile.initialize(context, params, result -> onInitResult(context, onCompletionListener, result));
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat,
                             final Activity activity, final MaxAdViewAdapterListener listener) {
        Log.i(TAG, "SolriviaMediationAdapter loadAdViewAd");
        // This may be null. The internal load then files the banner under DEFAULT_KEY, but the
        // extra info sent to MAX still carries the null id.
        final String placementId = parameters.getThirdPartyAdPlacementId();

        logAdapterCall("adapter-load", "banner");

        // View creation, callback binding and map access all run on the UI thread; this method
        // returns at once and results reach MAX only through the listener.
        AppLovinSdkUtils.runOnUiThread(() -> loadAdViewAdInternal(placementId, adFormat, activity, listener, parameters));
    }

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        Log.i(TAG, "SolriviaMediationAdapter loadInterstitialAd");

        logAdapterCall("adapter-load", "interstitial");

        AppLovinSdkUtils.runOnUiThread(() -> loadInterstitialAdInternal(parameters, activity, listener));
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        Log.i(TAG, "SolriviaMediationAdapter loadRewardedAd");
        logAdapterCall("adapter-load", "rewarded");

        AppLovinSdkUtils.runOnUiThread(() -> loadRewardedAdInternal(parameters, activity, listener));
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "SolriviaMediationAdapter onDestroy");
        // Destruction is posted the same way as loads and shows, so it touches the maps on the
        // same thread they do.
        AppLovinSdkUtils.runOnUiThread(SolriviaMediationAdapter.this::destroyAllAdsInternal);
    }

    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        Log.i(TAG, "SolriviaMediationAdapter showInterstitialAd");
        logAdapterCall("adapter-show", "interstitial");

        AppLovinSdkUtils.runOnUiThread(() -> showInterstitialAdInternal(parameters, listener));
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        Log.i(TAG, "SolriviaMediationAdapter showRewardedAd");
        logAdapterCall("adapter-show", "rewarded");

        AppLovinSdkUtils.runOnUiThread(() -> showRewardedAdInternal(parameters, listener));
    }

    /**
     * Sends an analytics event naming the action and ad format, tagged with the AppLovin plugin
     * name and the adapter log source. Callers send it before posting their UI-thread work.
     */
    private static void logAdapterCall(String action, String format) {
        Map<String, String> data = new HashMap<>();
        data.put("mediation", SdkPlugin.APPLOVIN.getPluginName());
        data.put("format", format);
        SolriviaMobile.sendEvent(action, data, LogSource.APPLOVIN_ADAPTER);
    }

    /**
     * Returns Unit because it serves as a Kotlin callback. It activates the logger only when
     * OptimisticMediationLoad.isFlagEnabled accepts the flag value. Any Throwable, Errors
     * included, is swallowed so a logger problem cannot disturb init. It never calls the
     * completion listener.
     */
    private static Unit activateAlcsLoggerIfEnabled(Context context, String mediationValue) {
        if (!OptimisticMediationLoad.isFlagEnabled(mediationValue)) {
            return Unit.INSTANCE;
        }
        try {
            BUnityALCSLogger.INSTANCE.activate(context);
        } catch (Throwable e) {
            // Logger activation failures are ignored.
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as the callback for the optimistic-load flag and is the only place a successful init is
     * reported to MAX. The flag is stored before completion is signalled, so loads MAX starts
     * after completion see the new value.
     */
    private static Unit setOptimisticFlag(OnCompletionListener onCompletionListener, String mediationValue) {
        applovinOptimisticLoad = OptimisticMediationLoad.isFlagEnabled(mediationValue);
        Log.i(TAG, FLAG_APPLOVIN_OPTIMISTIC_LOAD + '=' + applovinOptimisticLoad);
        onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, "");
        return Unit.INSTANCE;
    }

    /**
     * Maps the SDK's init outcome to a MAX status. A success issues two flag lookups, and only the
     * second one finishes init. A failure passes along the SDK's error text. Any other result type
     * yields INITIALIZED_UNKNOWN with a fixed message.
     */
    private static Unit onInitResult(Context context, OnCompletionListener onCompletionListener, InitResult result) {
        if (result instanceof InitSuccess) {
            SolriviaMobile.getFlag(FLAG_ALCS_LOG_ENABLED, value -> activateAlcsLoggerIfEnabled(context, value));
            // MAX's init completes only when this lookup calls back; the logger lookup above does
            // not affect completion.
            SolriviaMobile.getFlag(FLAG_APPLOVIN_OPTIMISTIC_LOAD, value -> setOptimisticFlag(onCompletionListener, value));
        } else if (result instanceof InitFailure) {
            final String error = ((InitFailure) result).getError();
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, error);
        } else {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_UNKNOWN, "unknown error");
        }
        return Unit.INSTANCE;
    }

    /**
     * Bid callback for a banner load. On success it fills the shared slot first, so whichever
     * deliver callback later runs can read the bid's ids. The deliver call is then handed to
     * OptimisticMediationLoad.onBidSuccess with the flag captured at load start. Any other
     * outcome, whether a known failure or not, goes to MAX as NO_FILL with code 99001 and either
     * the failure text or a generic message.
     */
    private Unit onBannerBidResult(ResponseData[] responseData, boolean optimisticLoad, MaxAdViewAdapterListener listener, BannerView bannerView, String placementId, BannerLoadResult result) {
        String errorMessage;
        if (result instanceof BannerLoadSuccess) {
            responseData[0] = ((BannerLoadSuccess) result).getResponseData();
            Log.i(TAG, "SolriviaMediationAdapter Banner bid success optimistic_load=" + optimisticLoad);
            OptimisticMediationLoad.onBidSuccess(optimisticLoad, () -> deliverAdViewLoadedAfterBid(listener, bannerView, responseData, placementId));
        } else {
            if (result instanceof BannerLoadFailure) {
                errorMessage = ((BannerLoadFailure) result).getError();
            } else {
                errorMessage = "Error on load";
            }
            listener.onAdViewAdLoadFailed(new MaxAdapterError(MaxAdapterError.NO_FILL, 99001, errorMessage));
        }
        return Unit.INSTANCE;
    }

    /**
     * Replaces any banner filed under the same key: the old view is destroyed and removed before
     * the new one is built, so at most one banner per key is held. All callbacks are bound before
     * load starts. The new view is filed right after the load call.
     */
    private void loadAdViewAdInternal(final String placementId, MaxAdFormat maxAdFormat, final Activity activity, final MaxAdViewAdapterListener listener, final MaxAdapterResponseParameters parameters) {
        final String key = placementId != null ? placementId : DEFAULT_KEY;

        BannerView oldView = bannerViewMap.get(key);
        if (oldView != null) {
            oldView.destroy();
            bannerViewMap.remove(key);
        }

        // Requests the exact size of the MAX format; a 320 by 50 banner format becomes AdSize(320,
        // 50).
        final AdSize size = new AdSize(
                maxAdFormat.getSize().getWidth(),
                maxAdFormat.getSize().getHeight()
        );

        final Context context = contextFrom(activity, getApplicationContext());

        BannerView bannerView = new BannerView(context);

        bannerView.setOnClicked(() -> reportAdViewClicked(listener));
        bannerView.setOnClosed(() -> reportAdViewHidden(listener));
        // A failure reported through this callback reaches MAX as a display failure, not a load
        // failure.
        bannerView.setOnFailed((error) -> {
            reportAdViewDisplayFailed(listener, error);
            return Unit.INSTANCE;
        });

        // Captured once so the bid callback and the creative-loaded callback of this load use the
        // same mode, even if the static flag changes in between.
        boolean optimisticLoad = applovinOptimisticLoad;
        // One-element array that serves as a mutable holder the lambdas can share; it stays null
        // until a successful bid fills it.
        final ResponseData[] responseData = new ResponseData[1];
        // This path reads responseData[0] only when delivery actually runs, so it sees ids from a
        // bid that succeeded earlier.
        bannerView.setOnLoaded(() -> onBannerCreativeLoaded(optimisticLoad, listener, bannerView, responseData, placementId));
        LoadParams loadParams = getLoadParams(parameters);
        bannerView.load(size, loadParams, (result) -> {
            onBannerBidResult(responseData, optimisticLoad, listener, bannerView, placementId, result);
            return Unit.INSTANCE;
        });
        bannerViewMap.put(key, bannerView);
    }

    /**
     * Creative-loaded callback for a banner. It hands a deliver callback to
     * OptimisticMediationLoad.onCreativeLoaded with the same captured flag that the bid path
     * passes to onBidSuccess.
     */
    private Unit onBannerCreativeLoaded(boolean optimisticLoad, MaxAdViewAdapterListener listener, BannerView bannerView, ResponseData[] responseData, String placementId) {
        OptimisticMediationLoad.onCreativeLoaded(optimisticLoad, () -> deliverAdViewLoaded(listener, bannerView, responseData, placementId));
        return Unit.INSTANCE;
    }

    /**
     * This method and deliverAdViewLoadedAfterBid send the same view and extra info; they differ
     * only in which OptimisticMediationLoad path calls them.
     */
    private void deliverAdViewLoaded(MaxAdViewAdapterListener listener, BannerView bannerView, ResponseData[] responseData, String placementId) {
        listener.onAdViewAdLoaded(bannerView, createExtraInfo(responseData[0], placementId));
    }

    private void deliverAdViewLoadedAfterBid(MaxAdViewAdapterListener listener, BannerView bannerView, ResponseData[] responseData, String placementId) {
        listener.onAdViewAdLoaded(bannerView, createExtraInfo(responseData[0], placementId));
    }

    private static Unit reportAdViewClicked(MaxAdViewAdapterListener listener) {
        listener.onAdViewAdClicked();
        return Unit.INSTANCE;
    }

    private static Unit reportAdViewHidden(MaxAdViewAdapterListener listener) {
        listener.onAdViewAdHidden();
        return Unit.INSTANCE;
    }

    /**
     * Display failures carry AD_DISPLAY_FAILED and code 99002 along with the SDK's message.
     */
    private static Unit reportAdViewDisplayFailed(MaxAdViewAdapterListener listener, String message) {
        listener.onAdViewAdDisplayFailed(new MaxAdapterError(MaxAdapterError.AD_DISPLAY_FAILED, 99002, message));
        return Unit.INSTANCE;
    }

    /**
     * Interstitial counterpart of onBannerBidResult. It stores the bid response in the shared
     * slot, then hands delivery to onBidSuccess; every other outcome is reported as NO_FILL with
     * code 99001.
     */
    private Unit onInterstitialBidResult(ResponseData[] responseData, boolean optimisticLoad, MaxInterstitialAdapterListener listener, String placementId, InterstitialLoadResult result) {
        String errorMessage;

        if (result instanceof InterstitialLoadSuccess) {
            responseData[0] = ((InterstitialLoadSuccess) result).getResponseData();
            Log.i(TAG, "SolriviaMediationAdapter Interstitial bid success optimistic_load=" + optimisticLoad);
            OptimisticMediationLoad.onBidSuccess(optimisticLoad, () -> deliverInterstitialLoaded(listener, responseData, placementId));
        } else {
            if (result instanceof InterstitialLoadFailure) {
                errorMessage = ((InterstitialLoadFailure) result).getError();
            } else {
                errorMessage = "Error on load";
            }
            listener.onInterstitialAdLoadFailed(new MaxAdapterError(MaxAdapterError.NO_FILL, 99001, errorMessage));
        }

        return Unit.INSTANCE;
    }

    private Unit onInterstitialCreativeLoaded(boolean optimisticLoad, MaxInterstitialAdapterListener listener, ResponseData[] responseData, String placementId) {
        OptimisticMediationLoad.onCreativeLoaded(optimisticLoad, () -> deliverInterstitialLoadedDirect(listener, responseData, placementId));
        return Unit.INSTANCE;
    }

    /**
     * Uses the same replace-then-load sequence as banners. The onFailed handler bound here reports
     * a load failure. showInterstitialAdInternal later rebinds it to a display-failure handler, so
     * the same SDK callback means a load failure before show and a display failure after it.
     */
    private void loadInterstitialAdInternal(MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        final String placementId = parameters.getThirdPartyAdPlacementId();

        final String key = placementId != null ? placementId : DEFAULT_KEY;

        InterstitialAd oldAd = interstitialAdMap.get(key);
        if (oldAd != null) {
            oldAd.destroy();
            interstitialAdMap.remove(key);
        }

        Context context = contextFrom(activity, getApplicationContext());

        InterstitialAd interstitialAd = new InterstitialAd(context);

        interstitialAd.setOnFailed(error -> {
            reportInterstitialLoadFailed(listener, error);
            return Unit.INSTANCE;
        });

        boolean optimisticLoad = applovinOptimisticLoad;
        final ResponseData[] responseData = new ResponseData[1];
        interstitialAd.setOnLoaded(() -> onInterstitialCreativeLoaded(optimisticLoad, listener, responseData, placementId));
        LoadParams loadParams = getLoadParams(parameters);
        interstitialAd.load(loadParams, (result) -> {
            onInterstitialBidResult(responseData, optimisticLoad, listener, placementId, result);
            return Unit.INSTANCE;
        });
        // The ad stays filed after it is shown; only the next load for this key or onDestroy
        // destroys it.
        interstitialAdMap.put(key, interstitialAd);
    }

    /**
     * Failures raised through onFailed while loading use INVALID_LOAD_STATE with code 99000,
     * whereas bid failures use NO_FILL.
     */
    private static Unit reportInterstitialLoadFailed(MaxInterstitialAdapterListener listener, String message) {
        listener.onInterstitialAdLoadFailed(new MaxAdapterError(MaxAdapterError.INVALID_LOAD_STATE, 99000, message));
        return Unit.INSTANCE;
    }

    private void deliverInterstitialLoaded(MaxInterstitialAdapterListener listener, ResponseData[] responseData, String placementId) {
        listener.onInterstitialAdLoaded(createExtraInfo(responseData[0], placementId));
    }

    private void deliverInterstitialLoadedDirect(MaxInterstitialAdapterListener listener, ResponseData[] responseData, String placementId) {
        listener.onInterstitialAdLoaded(createExtraInfo(responseData[0], placementId));
    }

    private static Unit reportInterstitialDisplayed(MaxInterstitialAdapterListener listener) {
        listener.onInterstitialAdDisplayed();
        return Unit.INSTANCE;
    }

    private static Unit reportInterstitialDisplayFailed(MaxInterstitialAdapterListener listener, String message) {
        listener.onInterstitialAdDisplayFailed(new MaxAdapterError(MaxAdapterError.AD_DISPLAY_FAILED, 99002, message));
        return Unit.INSTANCE;
    }

    private static Unit reportInterstitialClicked(MaxInterstitialAdapterListener listener) {
        listener.onInterstitialAdClicked();
        return Unit.INSTANCE;
    }

    private static Unit reportInterstitialHidden(MaxInterstitialAdapterListener listener) {
        listener.onInterstitialAdHidden();
        return Unit.INSTANCE;
    }

    /**
     * Finds the ad by the same key rule used when loading. If no ad is filed under the key, MAX
     * gets AD_NOT_READY and show is not called.
     */
    private void showInterstitialAdInternal(MaxAdapterResponseParameters parameters, final MaxInterstitialAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        final String key = placementId != null ? placementId : DEFAULT_KEY;

        InterstitialAd ad = interstitialAdMap.get(key);
        if (ad == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }

        // Callbacks are rebound at show time so events reach the listener passed to this show call
        // rather than the one given at load.
        ad.setOnDisplayed(() -> reportInterstitialDisplayed(listener));
        ad.setOnFailed((error) -> {
            reportInterstitialDisplayFailed(listener, error);
            return Unit.INSTANCE;
        });
        ad.setOnClicked(() -> reportInterstitialClicked(listener));
        ad.setOnClosed(() -> reportInterstitialHidden(listener));

        ad.show();
    }

    private static Unit reportRewardedLoadFailed(MaxRewardedAdapterListener listener, String message) {
        listener.onRewardedAdLoadFailed(new MaxAdapterError(MaxAdapterError.INVALID_LOAD_STATE, 99000, message));
        return Unit.INSTANCE;
    }

    private void deliverRewardedLoaded(MaxRewardedAdapterListener listener, ResponseData[] responseData, String placementId) {
        listener.onRewardedAdLoaded(createExtraInfo(responseData[0], placementId));
    }

    private void deliverRewardedLoadedDirect(MaxRewardedAdapterListener listener, ResponseData[] responseData, String placementId) {
        listener.onRewardedAdLoaded(createExtraInfo(responseData[0], placementId));
    }

    private static Unit reportRewardedDisplayed(MaxRewardedAdapterListener listener) {
        listener.onRewardedAdDisplayed();
        return Unit.INSTANCE;
    }

    private static Unit reportRewardedDisplayFailed(MaxRewardedAdapterListener listener, String message) {
        listener.onRewardedAdDisplayFailed(new MaxAdapterError(MaxAdapterError.AD_DISPLAY_FAILED, 99002, message));
        return Unit.INSTANCE;
    }

    private static Unit reportRewardedClicked(MaxRewardedAdapterListener listener) {
        listener.onRewardedAdClicked();
        return Unit.INSTANCE;
    }

    private static Unit reportRewardedHidden(MaxRewardedAdapterListener listener) {
        listener.onRewardedAdHidden();
        return Unit.INSTANCE;
    }

    /**
     * Reports a reward to MAX each time the SDK's rewarded callback fires during a show.
     */
    private Unit rewardUser(MaxRewardedAdapterListener listener) {
        listener.onUserRewarded(new MaxReward() {
            @Override
            public int getAmount() {
                return 0;
            }

            @Override
            public String getLabel() {
                return "";
            }
        });
        return Unit.INSTANCE;
    }

    /**
     * Follows showInterstitialAdInternal and additionally binds the reward callback before calling
     * show.
     */
    private void showRewardedAdInternal(MaxAdapterResponseParameters parameters, final MaxRewardedAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        final String key = placementId != null ? placementId : DEFAULT_KEY;

        RewardedAd ad = rewardedAdMap.get(key);
        if (ad == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }

        ad.setOnDisplayed(() -> reportRewardedDisplayed(listener));
        ad.setOnFailed((error) -> {
            reportRewardedDisplayFailed(listener, error);
            return Unit.INSTANCE;
        });
        ad.setOnClicked(() -> reportRewardedClicked(listener));
        ad.setOnClosed(() -> reportRewardedHidden(listener));
        ad.setOnRewarded(() -> rewardUser(listener));

        ad.show();
    }

    /**
     * The rewarded load reports its result with the interstitial result types. Success stores the
     * response in the shared slot and hands delivery to onBidSuccess; any other outcome goes to
     * MAX as NO_FILL with code 99001.
     */
    private Unit onRewardedBidResult(ResponseData[] responseData, boolean optimisticLoad, MaxRewardedAdapterListener listener, String placementId, InterstitialLoadResult result) {
        String errorMessage;

        if (result instanceof InterstitialLoadSuccess) {
            responseData[0] = ((InterstitialLoadSuccess) result).getResponseData();
            Log.i(TAG, "SolriviaMediationAdapter Rewarded bid success optimistic_load=" + optimisticLoad);
            OptimisticMediationLoad.onBidSuccess(optimisticLoad, () -> deliverRewardedLoaded(listener, responseData, placementId));
        } else {
            if (result instanceof InterstitialLoadFailure) {
                errorMessage = ((InterstitialLoadFailure) result).getError();
            } else {
                errorMessage = "Error on load";
            }
            listener.onRewardedAdLoadFailed(new MaxAdapterError(MaxAdapterError.NO_FILL, 99001, errorMessage));
        }

        return Unit.INSTANCE;
    }

    private Unit onRewardedCreativeLoaded(boolean optimisticLoad, MaxRewardedAdapterListener listener, ResponseData[] responseData, String placementId) {
        OptimisticMediationLoad.onCreativeLoaded(optimisticLoad, () -> deliverRewardedLoadedDirect(listener, responseData, placementId));
        return Unit.INSTANCE;
    }

    /**
     * Rewarded version of the load flow: destroy and remove any old ad for the key, bind the
     * load-failure and creative-loaded callbacks, capture the flag, start the load, then file the
     * new ad.
     */
    private void loadRewardedAdInternal(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        final String placementId = parameters.getThirdPartyAdPlacementId();

        final String key = placementId != null ? placementId : DEFAULT_KEY;

        RewardedAd oldAd = rewardedAdMap.get(key);
        if (oldAd != null) {
            oldAd.destroy();
            rewardedAdMap.remove(key);
        }

        Context context = contextFrom(activity, getApplicationContext());

        RewardedAd rewardedAd = new RewardedAd(context);

        rewardedAd.setOnFailed(error -> {
            reportRewardedLoadFailed(listener, error);
            return Unit.INSTANCE;
        });

        boolean optimisticLoad = applovinOptimisticLoad;
        final ResponseData[] responseData = new ResponseData[1];
        rewardedAd.setOnLoaded(() -> onRewardedCreativeLoaded(optimisticLoad, listener, responseData, placementId));
        LoadParams params = getLoadParams(parameters);
        rewardedAd.load(params, (result) -> {
            onRewardedBidResult(responseData, optimisticLoad, listener, placementId, result);
            return Unit.INSTANCE;
        });
        rewardedAdMap.put(key, rewardedAd);
    }

    /**
     * Destroys every held ad in all three maps. Each destroy is wrapped so that one throwing ad
     * does not stop the rest; such failures are only logged with their key. Each map is cleared
     * after its loop rather than changed inside it, because changing a HashMap while iterating its
     * entry set throws ConcurrentModificationException.
     */
    private void destroyAllAdsInternal() {
        for (Map.Entry<String, BannerView> entry : bannerViewMap.entrySet()) {
            try {
                entry.getValue().destroy();
            } catch (Throwable t) {
                Log.e(TAG, "BannerView destroy failed for key=" + entry.getKey(), t);
            }
        }
        bannerViewMap.clear();

        for (Map.Entry<String, InterstitialAd> entry : interstitialAdMap.entrySet()) {
            try {
                entry.getValue().destroy();
            } catch (Throwable t) {
                Log.e(TAG, "InterstitialAd destroy failed for key=" + entry.getKey(), t);
            }
        }
        interstitialAdMap.clear();

        for (Map.Entry<String, RewardedAd> entry : rewardedAdMap.entrySet()) {
            try {
                entry.getValue().destroy();
            } catch (Throwable t) {
                Log.e(TAG, "RewardedAd destroy failed for key=" + entry.getKey(), t);
            }
        }
        rewardedAdMap.clear();
    }

    /**
     * Returns the Activity's application context when an Activity is given, otherwise the
     * fallback; the Activity itself is never returned.
     */
    public static Context contextFrom(@Nullable Activity activity, @NonNull Context fallbackContext) {
        return (activity != null) ? activity.getApplicationContext() : fallbackContext;
    }

    /**
     * Builds the extras MAX receives with a loaded event. Without a bid response, only
     * placement_id is set, and it may be null. With request id "r1" and bid id "b7", it adds
     * request_id "r1", bid_id "b7" and creative_id "r1|b7".
     */
    private Bundle createExtraInfo(@Nullable ResponseData responseData, String placementId) {
        Bundle info = new Bundle();

        if (responseData != null) {
            String requestId = responseData.getRequestId();
            String bidId = responseData.getBidId();
            info.putString("request_id", requestId);
            info.putString("bid_id", bidId);
            info.putString("creative_id", requestId + '|' + bidId);
        }

        info.putString("placement_id", placementId);

        return info;
    }

    /**
     * Before building load parameters, it pushes privacy settings into the SDK, built from the MAX
     * parameters with the stored init params' privacy settings as an overlay. This happens only
     * while the SDK reports itself initialized; otherwise the step is skipped with a warning.
     * LoadParams are built from the MAX parameters either way.
     */
    private LoadParams getLoadParams(MaxAdapterResponseParameters parameters) {
        LoadParams params;
        if (SolriviaMobile.isInitialized()) {
            // Read once into a local so the null check and the use see the same volatile value; a
            // null value passes a null overlay.
            InitParams init = initParams;
            SolriviaMobile.setPrivacyParams(LoadParamsBuilder.buildPrivacyParams(parameters)
                    .withOverlay(init != null ? init.getPrivacyParams() : null));
        } else {
            Log.w(TAG, "AppLovin privacy update skipped: SolriviaMobile is not initialized.");
        }
        params = LoadParamsBuilder.build(parameters);
        return params;
    }
}
