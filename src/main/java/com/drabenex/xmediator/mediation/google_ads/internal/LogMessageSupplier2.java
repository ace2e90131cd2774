/*
 * Function0 returning one value per messageId. Id 0 builds an API client through ApiClientBuilder
 * with a ResultWrapper, and AdapterConfigHolder.lazyConfig uses it as its factory. Id 1 renders
 * the Google Mobile Ads adapter initialization statuses, and ids 2 to 28 return fixed log texts
 * for several mediation adapters. Any other id returns the bidder show text. Many call sites share
 * this one class, each passing its own id, so changing an existing id changes what those callers
 * get.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.mediation.ironsource.IronSourceBannerAdapter;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayImpressionDataHandler;
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import deferred.AnimationFinishListener;
import http.ApiClientBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import results.ResultWrapper;

/**
 * Supplies the value or log message selected by {@link #messageId}.
 */
public final class LogMessageSupplier2 implements Function0 {
    /**
     * Fixed at construction and chooses the switch case on every invoke, so one instance always
     * yields the same kind of value.
     */
    public final int messageId;

    public LogMessageSupplier2(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final Object invoke() {
        // No case falls through: each one returns, and ids outside 0 to 28, negative ones
        // included, reach the final return.
        switch (messageId) {
            case 0:
                AnimationFinishListener lazy = AdapterConfigHolder.lazyConfig;
                // A new builder, and so a new client, is made on each invoke with id 0.
                ApiClientBuilder builder = new ApiClientBuilder();
                builder.baseUrl("https://adserver.example/");
                builder.resultWrapper = new ResultWrapper();
                return builder.build();
            case 1:
                SingleInit singleInit = SingleInit.instance;
                StringBuilder message = new StringBuilder("Mediation initialization status map: ");
                // The status may be null, as may its adapter map; either case switches to the
                // fallback entries instead of iterating.
                InitializationStatus status = MobileAds.getInitializationStatus();
                Map<String, AdapterStatus> adapterStatusMap;
                Iterable entries;
                if (status != null && (adapterStatusMap = status.getAdapterStatusMap()) != null) {
                    // Presized to the map size, since each adapter entry adds exactly one string.
                    ArrayList<String> list = new ArrayList<>(adapterStatusMap.size());
                    entries = list;
                    for (Map.Entry<String, AdapterStatus> entry : adapterStatusMap.entrySet()) {
                        AdapterStatus adapterStatus = entry.getValue();
                        // Each entry becomes key=state; for example, an adapter keyed X whose
                        // state is READY yields X=READY.
                        list.add(entry.getKey() + "=" + adapterStatus.getInitializationState());
                    }
                } else {
                    entries = kotlin.collections.V_2.b_3;
                }
                // The entries are passed to CollectionsKt.i0 with ',', '[' and ']', and the result
                // is appended after the fixed prefix.
                return message.append(CollectionsKt.i0(entries, ",", "[", "]", null, 56)).toString();
            case 2:
                return "Interstitial biddable ad view is not ready.";
            case 3:
                return "onLoad with bidResponse";
            case 4:
                return "setLogLevel ERROR";
            case 5:
                return "Initialization: success";
            case 6:
                HashSet instanceIds = IronSourceBannerAdapter.loadedInstanceIds;
                return "onLoad";
            case 7:
                instanceIds = IronSourceBannerAdapter.loadedInstanceIds;
                return "onDestroy";
            case 8:
                return "onBannerAdLeftApplication";
            case 9:
                return "onClicked";
            case 10:
                return "Banner bidding adapter load() called";
            case 11:
                return "Interstitial bidding adapter onShowed() called";
            case 12:
                return "Interstitial bidding adapter load() called";
            case 13:
                return "Rewarded bidding adapter load() called";
            case 14:
                return "Rewarded bidding adapter onShowed() called";
            case 15:
                return "IronSource SDK init success";
            case 16:
                LevelPlayImpressionDataHandler handler = LevelPlayImpressionDataHandler.instance;
                return "LevelPlayImpressionDataHandler - Impression will be handled by ad type";
            case 17:
                return "~Banner load";
            case 18:
                return "Failed to retrieve adSize, probably due to adaptive.";
            case 19:
                return "~Banner - Resume autorefresh";
            case 20:
                return "~Banner - Pause autorefresh";
            case 21:
                return "~Banner destroy";
            case 22:
                LevelPlayConsentUtils consentUtils = LevelPlayConsentUtils.INSTANCE;
                return "acVendorId is null. Not setting hasUserConsent";
            case 23:
                return "to load from bid";
            case 24:
                return "to load";
            case 25:
                return "destroy";
            case 26:
                HashSet unitIds = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onLoad activity is null";
            case 27:
                unitIds = MintegralRewardedAdapter.loadedUnitIds;
                return "MintegralRewardedAdapter#onLoad ALREADY_LOADED";
            case 28:
                return "Setting setHasUserConsent with CMP";
        }
        // Default for every id not matched above, for example 29 or -1.
        return "InterstitialBidderCustomAdapter#show (fromBid)";
    }
}
