/*
 * Builds log messages and other values lazily, as a Kotlin Function0 whose invoke picks one of 29
 * branches by an integer selector. The two untyped arguments are cast, only when invoke runs, to
 * the types the chosen branch expects. Some branches build the string inline and others delegate
 * to static helpers or to a describe/formatLog method on the adapter passed in. Branch 5 removes a
 * lifecycle observer rather than building text. The caller must pair each selector with arguments
 * of matching runtime types, because a mismatch surfaces as a ClassCastException from invoke and
 * not from the constructor.
 */
package com.drabenex.xmediator.core.api;

import helpers.ComposeNodeHelper;

import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.applovin.sdk.AppLovinSdk;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafAdapterFactory;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafStaticHelper;
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1;
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1$callback$1;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration;
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdWrapper;
import com.drabenex.xmediator.mediation.applovin.internal.WeakInstanceCache;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleNativeAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdManagerNativeAdapter;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.weldedor.android.xmediator.core.internal.NativeShowConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Nothing is computed at construction, so the cost of building a message is paid only if invoke is
 * actually called.
 */
public final class ApiFunctionDispatcher implements Function0<Object> {
    /**
     * Values 0 to 28 each have their own branch, and every other value, including negatives, falls
     * through to the default branch.
     */
    public final int selector;
    /**
     * Cast to a different type in each branch, so its runtime type must match the branch chosen by
     * selector.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Performs no checks on the selector or the arguments, so any mismatch shows up only later,
     * when invoke runs.
     */
    public ApiFunctionDispatcher(int selector, Object firstArg, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (selector) {
            // Branches 0 to 2 only cast their arguments and leave the message text to static
            // methods on Native.
            case 0: return Native.successLogMessage((Native) firstArg, (Either.Success) secondArg);
            case 1: return Native.errorLogMessage((Native) firstArg, (Either.Error) secondArg);
            case 2: return Native.renderErrorLogMessage((NativeRenderConfiguration) firstArg, (Either.Error) secondArg);
            case 3: {
                NativeShowConfiguration it = (NativeShowConfiguration) firstArg;
                Either.Error left = (Either.Error) secondArg;
                // For example, layout "small" and error "timeout" give "Show autorefresh failure.
                // { layout: small, error: timeout }".
                return "Show autorefresh failure. { layout: " + it.configuration.getLayout() + ", error: " + left.getError() + " }";
            }
            case 4: return IafStaticHelper.adapterHelperLogMessage((IafAdapterFactory.IafAdapterHelper) firstArg, (IafStaticHelper) secondArg);
            // Unlike its neighbours, this branch does not format text; it returns whatever the
            // observer removal returns.
            case 5: return AppVisibilityState$appVisibilityFlow$1.removeLifecycleObserver((LifecycleOwner)firstArg, (AppVisibilityState$appVisibilityFlow$1$callback$1)secondArg);
            case 6: return MediationNetworkManager.describeConfigurationUpdate((MediationAdapterConfiguration) firstArg, (ArrayList) secondArg);
            case 7: return MediationNetworkManager.describeTrackEvent((AppEvent) firstArg, (ArrayList) secondArg);
            case 8: return InterstitialAdapter.formatLogMessage((InterstitialAdapter)firstArg, (Function0)secondArg);
            case 9: return NativeAd.showFailureMessage((NativeAd)firstArg, (NativeView)secondArg);
            case 10: {
                final WeakReference xMediatorMaxPostbidMaxKey_activityRef = XMediatorMaxPostbidMediationNetwork.activityRef;
                XMediatorMaxPostbidMediationNetwork network = (XMediatorMaxPostbidMediationNetwork) firstArg;
                MediationAdapterConfiguration configuration = (MediationAdapterConfiguration) secondArg;
                // Relies on the toString of both the network and the configuration, e.g.
                // "<network> update configuration: <configuration>".
                return network + " update configuration: " + configuration;
            }
            case 11: {
                ApplovinNativeAdapter applovinNativeAdapter = (ApplovinNativeAdapter) firstArg;
                // The second argument must be the Blocked subtype, not just any AdapterLoadError,
                // or the cast fails.
                return applovinNativeAdapter.describe("Failed to load native ad: " + ((AdapterLoadError.Blocked) secondArg).getReason());
            }
            case 12: {
                ApplovinNativeAdapter applovinNativeAdapter = (ApplovinNativeAdapter) firstArg;
                Exception e = (Exception) secondArg;
                // An IllegalStateException with message "boom" yields "Render view failed:
                // Exception: IllegalStateException | message boom"; a null message prints as
                // "null".
                return applovinNativeAdapter.describe("Render view failed: Exception: " + e.getClass().getSimpleName() + " | message " + e.getMessage());
            }
            case 13: {
                WeakInstanceCache instanceCache = RewardedAdWrapper.instanceCache;
                RewardedAdWrapper rewardedAdWrapper = (RewardedAdWrapper) firstArg;
                // The cast is to HashMap, so a caller passing another Map implementation gets a
                // ClassCastException.
                Map<String, String> mergedExtras = (HashMap) secondArg;
                return rewardedAdWrapper.describe() + " onAdRevenuePaid mergedExtras: " + mergedExtras;
            }
            case 14: {
                String msg = (String) firstArg;
                WebView wv = (WebView) secondArg;
                // getUrl can return null, which prints as "url=null"; WebView methods are meant to
                // be called on the thread that owns the view, so this branch should be invoked
                // there.
                return msg + " - Found WebView class=" + wv.getClass().getName() + " url=" + wv.getUrl();
            }
            case 15: {
                AppLovinInitializer instance = AppLovinInitializer.INSTANCE;
                AppLovinSdk sdk = (AppLovinSdk) firstArg;
                AppLovinInitParams init = (AppLovinInitParams) secondArg;
                // Puts the key the SDK already holds next to the requested init.sdkKey, so the
                // message shows both keys side by side.
                return ComposeNodeHelper.appendAndBuild(new StringBuilder("Sdk was initialized with key: ").append(sdk.getSdkKey()).append(" so current key: "), init.sdkKey, " will not be used.");
            }
            case 16: {
                AppLovinInitializer instance = AppLovinInitializer.INSTANCE;
                AppEvent event = (AppEvent) firstArg;
                Map<String, ? extends Object> params = (Map) secondArg;
                // Three outcomes: null params print "params: null", an empty map prints "params:
                // empty", and otherwise the map's toString is used, e.g. "track app event:
                // purchase, params: {value=3}".
                return "track app event: " + event.getName() + ", params: " + (params == null ? null : params.isEmpty() ? "empty" : params);
            }
            case 17: {
                MaxBannerAd maxBannerAd = (MaxBannerAd) firstArg;
                String adSpaceId = (String)secondArg;
                return maxBannerAd.describe() + " - updateAdSpace: " + adSpaceId;
            }
            // Branches 18 to 23 come in pairs per Facebook format (banner, interstitial,
            // rewarded): the even selector logs the load payload and the odd one logs an error.
            case 18: return "Banner buildLoadAdConfig placement " + ((FacebookBannerAdapter)firstArg).params.id + " with payload " + (String)secondArg;
            // Joins the error code and message with a slash, so code 7 with message "x" prints as
            // "with 7/x".
            case 19: return "Banner onError placement " + ((FacebookBannerAdapter)firstArg).params.id + " with " + ((AdError)secondArg).getErrorCode() + "/" + ((AdError)secondArg).getErrorMessage();
            case 20: return "Interstitial buildLoadAdConfig placement " + ((FacebookInterstitialAdapter)firstArg).params.id + " with payload " + (String)secondArg;
            case 21: return "Interstitial onError placement " + ((FacebookInterstitialAdapter)firstArg).params.id + " with " + ((AdError)secondArg).getErrorCode() + "/" + ((AdError)secondArg).getErrorMessage();
            case 22: return "Rewarded buildLoadAdConfig placement " + ((FacebookRewardedAdapter)firstArg).params.id + " with payload " + (String)secondArg;
            case 23: return "Rewarded onError placement " + ((FacebookRewardedAdapter)firstArg).params.id + " with " + ((AdError)secondArg).getErrorCode() + "/" + ((AdError)secondArg).getErrorMessage();
            case 24: {
                GoogleNativeAdapter googleNativeAdapter = (GoogleNativeAdapter) firstArg;
                // A LinkedHashSet keeps insertion order, so the missing components print in the
                // order they were added, e.g. "[headline, icon]".
                return googleNativeAdapter.formatLog("Missing required components: " + (LinkedHashSet<String>) secondArg);
            }
            case 25: {
                GoogleNativeAdapter googleNativeAdapter = (GoogleNativeAdapter) firstArg;
                return googleNativeAdapter.formatLog("Failed to load native ad: " + ((AdapterLoadError.Blocked) secondArg).getReason());
            }
            case 26: {
                GoogleNativeAdapter googleNativeAdapter = (GoogleNativeAdapter) firstArg;
                AdValue adValue = (AdValue)secondArg;
                // valueMicros is in millionths of the currency unit, so 1500000 in USD stands for
                // 1.5 USD.
                return googleNativeAdapter.formatLog("onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros());
            }
            case 27: {
                GoogleNativeAdapter googleNativeAdapter = (GoogleNativeAdapter) firstArg;
                Exception e = (Exception) secondArg;
                return googleNativeAdapter.formatLog("Render view failed: Exception: " + e.getClass().getSimpleName() + " | message " + e.getMessage());
            }
            case 28: {
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = (GoogleAdManagerNativeAdapter) firstArg;
                Exception e = (Exception) secondArg;
                return googleAdManagerNativeAdapter.formatLog("Render view failed: Exception: " + e.getClass().getSimpleName() + " | message " + e.getMessage());
            }
            // Catches every selector outside 0 to 28, so an out-of-range selector paired with
            // non-matching arguments throws ClassCastException rather than being ignored.
            default: {
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = (GoogleAdManagerNativeAdapter) firstArg;
                return googleAdManagerNativeAdapter.formatLog("Failed to load native ad: " + ((AdapterLoadError.Blocked) secondArg).getReason());
            }
        }
    }
}
