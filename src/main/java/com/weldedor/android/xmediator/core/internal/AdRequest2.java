/*
 * Immutable record of one ad request: the ad unit, type, mediation and session identifiers, plus
 * the context values and waterfall state it is loaded with. Every field is final and set once by
 * the constructor. The required reference arguments it checks are validated before any assignment.
 * The field names do not follow the types they hold, so read each field by its declared type.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequest2 {

    @NotNull
    public final String adUnitId;
    /**
     * The constructor takes isTest before isCached, the reverse of the order declared here; both
     * are plain booleans, so swapping them at a call site still compiles.
     */
    public final boolean isCached;
    public final boolean isTest;

    @NotNull
    public final AdType adType;

    @NotNull
    public final String mediationId;

    @NotNull
    public final String sessionId;

    @NotNull
    public final AdLifecycle adLifecycle;

    @NotNull
    public final CustomProperties customProperties;

    /**
     * Stored as the raw Map passed in, without copying or checking keys and values.
     */
    @NotNull
    public final Map<String, Object> extras;

    /**
     * Holds the AppDetails passed as appDetails.
     */
    @NotNull
    public final AppDetails deviceInfo;

    /**
     * Holds the Device passed as appInfo.
     */
    @NotNull
    public final Device appInfo;

    @NotNull
    public final UserProperties userProperties;

    /**
     * Holds the CmpEnrichedConsent passed in.
     */
    @NotNull
    public final CmpEnrichedConsent segmentation;

    /**
     * Holds the GlobalStatsReport, which arrives through the parameter named adRequest2.
     */
    @NotNull
    public final GlobalStatsReport consent;

    /**
     * Nullable SessionScope, stored without any check.
     */
    @Nullable
    public final SessionScope bidding;

    /**
     * Nullable CachesState, also stored without a check.
     */
    @Nullable
    public final CachesState privacy;

    /**
     * Holds the Phase passed as nextWaterfallPhase; it is annotated non-null, but the constructor
     * does not check it.
     */
    @NotNull
    public final Phase timing;

    /**
     * Holds the InternalLoadResult passed in; like the Phase, it is not null-checked by the
     * constructor.
     */
    @NotNull
    public final InternalLoadResult network;

    /**
     * Filled from a raw List parameter, so element types are not checked at construction; null is
     * accepted.
     */
    @Nullable
    public final List<DiscardedCachedInstance> waterfallItems;

    /**
     * Holds the WaterfallInfo, one of the checked arguments.
     */
    @NotNull
    public final WaterfallInfo sdkConfig;

    /**
     * Nullable BehavioralStatsTimeSeries, stored as given.
     */
    @Nullable
    public final BehavioralStatsTimeSeries fallback;

    public AdRequest2(
        @NotNull String adUnitId,
        boolean isTest,
        boolean isCached,
        @NotNull AdType adType,
        @NotNull String mediationId,
        @NotNull String sessionId,
        @NotNull AdLifecycle adLifecycle,
        @NotNull CustomProperties customProperties,
        @NotNull MediationDataBundle mediationDataBundle,
        @NotNull Map extras,
        @NotNull AppDetails appDetails,
        @NotNull Device appInfo,
        @NotNull UserProperties userProperties,
        @NotNull CmpEnrichedConsent cmpEnrichedConsent,
        @NotNull GlobalStatsReport adRequest2,
        @Nullable SessionScope sessionScope,
        @Nullable CachesState cachesState,
        @NotNull Phase nextWaterfallPhase,
        @NotNull InternalLoadResult internalLoadResult,
        @Nullable List list,
        @NotNull WaterfallInfo waterfallInfo,
        @Nullable BehavioralStatsTimeSeries behavioralStatsTimeSeries
    ) {
        // Each getClass() throws NullPointerException on a null argument, so a request with a
        // missing checked value is never built. nextWaterfallPhase, internalLoadResult and the
        // nullable parameters are stored without this check, and mediationDataBundle is checked
        // but not kept.
        adUnitId.getClass();
        adType.getClass();
        mediationId.getClass();
        sessionId.getClass();
        adLifecycle.getClass();
        customProperties.getClass();
        mediationDataBundle.getClass();
        extras.getClass();
        appDetails.getClass();
        appInfo.getClass();
        userProperties.getClass();
        cmpEnrichedConsent.getClass();
        adRequest2.getClass();
        waterfallInfo.getClass();
        this.adUnitId = adUnitId;
        this.isTest = isTest;
        this.isCached = isCached;
        this.adType = adType;
        this.mediationId = mediationId;
        this.sessionId = sessionId;
        this.adLifecycle = adLifecycle;
        this.customProperties = customProperties;
        this.extras = extras;
        this.deviceInfo = appDetails;
        this.appInfo = appInfo;
        this.userProperties = userProperties;
        this.segmentation = cmpEnrichedConsent;
        this.consent = adRequest2;
        this.bidding = sessionScope;
        this.privacy = cachesState;
        this.timing = nextWaterfallPhase;
        this.network = internalLoadResult;
        this.waterfallItems = list;
        this.sdkConfig = waterfallInfo;
        this.fallback = behavioralStatsTimeSeries;
    }
}
