/*
 * Holds the immutable settings the Google ads adapter reads for a request, built by Factory.create
 * from a loosely typed configuration map. Each setting is looked up by key, with a fixed default
 * when the key is missing or the value has the wrong type. The context is narrowed to the
 * application context before it is stored, so the config keeps no reference to the Activity it was
 * given.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class AdRequestConfig {
    @NotNull
    public final Context context;

    @NotNull
    public final GoogleInitParams requestParams;
    public final boolean testMode;

    @NotNull
    public final String mediationName;

    @Nullable
    public final String adInstancePartnerName;
    public final boolean blockDescendantsFocusability;
    /**
     * The three bidding-cache flags come from the keys ending in _ban, _itt and _rew respectively,
     * and each defaults to false.
     */
    public final boolean biddingCacheBanner;
    public final boolean biddingCacheInterstitial;
    public final boolean biddingCacheRewarded;
    public final boolean biddingEcpmLegacyDisabled;
    public final boolean biddingEcpmRecursive;
    public final boolean biddingEcpmRecursiveFallback;

    /**
     * Static entry point only; create reads the map once and keeps no reference to it.
     */
    public static abstract class Factory {
        public static AdRequestConfig create(
            @NonNull final Context context,
            @NonNull final Map<String, ? extends Object> config
        ) {
            final Context applicationContext = context.getApplicationContext();
            // Throws NullPointerException here if the application context is null, so create fails
            // before any key is parsed.
            applicationContext.getClass();

            // Init parameters are parsed from the same map before any of the keys below.
            final GoogleInitParams initParams = GoogleInitParams.GoogleInitParamsParser
                .fromMap(config);

            final Object objTest = config.get("test");
            // Any value is accepted through toString, and Boolean.parseBoolean returns true only
            // for "true" in any letter case; for example Boolean.TRUE or "True" give true, while
            // the Integer 1 becomes "1" and gives false. The same rule applies to every boolean
            // key below.
            final boolean testMode = objTest != null
                ? Boolean.parseBoolean(objTest.toString())
                : false;

            final Object objMediationName = config.get("mediation_name");
            // A missing key or a non-String value, such as a number, falls back to "XMediator".
            String mediationName = objMediationName instanceof String
                ? (String) objMediationName
                : null;
            mediationName = mediationName == null
                ? "XMediator"
                : mediationName;

            final Object objAdInstancePartnerName = config.get("ad_instance_partner_name");
            // Unlike mediation_name this has no default, so a missing key or a non-String value is
            // stored as null.
            final String adInstancePartnerName = objAdInstancePartnerName instanceof String
                ? (String) objAdInstancePartnerName
                : null;

            final Object objBlockDescendantsFocusability =
                config.get("block_descendants_focusability");
            final boolean blockDescendantsFocusability = objBlockDescendantsFocusability != null
                ? Boolean.parseBoolean(objBlockDescendantsFocusability.toString())
                : false;

            final Object objBiddingCacheBanner = config.get("adapter_admob_bidding_cache_ban");
            final boolean biddingCacheBanner = objBiddingCacheBanner != null
                ? Boolean.parseBoolean(objBiddingCacheBanner.toString())
                : false;

            final Object objBiddingCacheInterstitial = config.get("adapter_admob_bidding_cache_itt");
            final boolean biddingCacheInterstitial = objBiddingCacheInterstitial != null
                ? Boolean.parseBoolean(objBiddingCacheInterstitial.toString())
                : false;

            final Object objBiddingCacheRewarded = config.get("adapter_admob_bidding_cache_rew");
            final boolean biddingCacheRewarded = objBiddingCacheRewarded != null
                ? Boolean.parseBoolean(objBiddingCacheRewarded.toString())
                : false;

            final Object objBiddingEcpmLegacyDisabled =
                config.get("adapter_admob_bidding_ecpm_legacy_disabled");
            // This flag defaults to true when the key is absent, but any present value other than
            // "true" still gives false, so an explicit "1" turns it off.
            final boolean biddingEcpmLegacyDisabled = objBiddingEcpmLegacyDisabled != null
                ? Boolean.parseBoolean(objBiddingEcpmLegacyDisabled.toString())
                : true;

            final Object objBiddingEcpmRecursive =
                config.get("adapter_admob_bidding_ecpm_recursive");
            final boolean biddingEcpmRecursive = objBiddingEcpmRecursive != null
                ? Boolean.parseBoolean(objBiddingEcpmRecursive.toString())
                : false;

            final Object objBiddingEcpmRecursiveFallback =
                config.get("adapter_admob_bidding_ecpm_recursive_fallback");
            final boolean biddingEcpmRecursiveFallback = objBiddingEcpmRecursiveFallback != null
                ? Boolean.parseBoolean(objBiddingEcpmRecursiveFallback.toString())
                : false;

            return new AdRequestConfig(
                applicationContext,
                initParams,
                testMode,
                mediationName,
                adInstancePartnerName,
                blockDescendantsFocusability,
                biddingCacheBanner,
                biddingCacheInterstitial,
                biddingCacheRewarded,
                biddingEcpmLegacyDisabled,
                biddingEcpmRecursive,
                biddingEcpmRecursiveFallback
            );
        }
    }

    /**
     * Stores every argument as given, with no defaults or checks; the map defaults are applied
     * only by Factory.create.
     */
    public AdRequestConfig(
        @NotNull final Context context,
        @NotNull final GoogleInitParams requestParams,
        final boolean testMode,
        @NotNull final String mediationName,
        @Nullable final String adInstancePartnerName,
        final boolean blockDescendantsFocusability,
        final boolean biddingCacheBanner,
        final boolean biddingCacheInterstitial,
        final boolean biddingCacheRewarded,
        final boolean biddingEcpmLegacyDisabled,
        final boolean biddingEcpmRecursive,
        final boolean biddingEcpmRecursiveFallback
    ) {
        this.context = context;
        this.requestParams = requestParams;
        this.testMode = testMode;
        this.mediationName = mediationName;
        this.adInstancePartnerName = adInstancePartnerName;
        this.blockDescendantsFocusability = blockDescendantsFocusability;
        this.biddingCacheBanner = biddingCacheBanner;
        this.biddingCacheInterstitial = biddingCacheInterstitial;
        this.biddingCacheRewarded = biddingCacheRewarded;
        this.biddingEcpmLegacyDisabled = biddingEcpmLegacyDisabled;
        this.biddingEcpmRecursive = biddingEcpmRecursive;
        this.biddingEcpmRecursiveFallback = biddingEcpmRecursiveFallback;
    }
}
