/*
 * Builds one AdNotifier per load, pairing the given loader and optional session timer with this
 * factory's fixed ad type, notifier service, clock and event tracker. Which opportunity tracker
 * goes in depends on a global toggle and on the ad type stored in opportunityInfo. It is either an
 * AdLoadAction built from that info's ad unit id, placement and registry, or a NoOpCallbacks. The
 * gate reads info.adType rather than this.adType, so the two can differ.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdOpportunityTrackerFactory {
    @NotNull
    public final AdType adType;
    @NotNull
    public final NotifierService requestStore;
    @NotNull
    public final TimeSource clock;
    @NotNull
    public final AdsEventsTracker eventSink;
    @NotNull
    public final AdOpportunityInfo opportunityInfo;

    public AdOpportunityTrackerFactory(@NotNull AdType adType, @NotNull NotifierService requestStore, @NotNull UptimeClock clock, @NotNull AdsEventsTracker eventSink, @NotNull AdOpportunityInfo opportunityInfo) {
        // Each getClass() call works as a null check: construction throws NullPointerException if
        // adType, clock or eventSink is null.
        adType.getClass();
        clock.getClass();
        eventSink.getClass();
        this.adType = adType;
        this.requestStore = requestStore;
        this.clock = clock;
        this.eventSink = eventSink;
        this.opportunityInfo = opportunityInfo;
    }

    @NotNull
    public final AdNotifier createOpportunityTracker(@NotNull LoadableProvider adLoader, @Nullable SessionTimer loadPerformance) {
        adLoader.getClass();
        AdType currentAdType = this.adType;
        NotifierService currentRequestStore = this.requestStore;
        TimeSource currentClock = this.clock;
        AdsEventsTracker currentEventSink = this.eventSink;
        AdOpportunityInfo info = this.opportunityInfo;
        AdType opportunityAdType;
        AdOpportunityEventTracker tracker;
        // Banners and natives never get an opportunity tracker.
        if (XMediatorToggles.INSTANCE.isAdOpportunityEventTrackerEnabled()
                && (opportunityAdType = info.adType) != AdType.BANNER && opportunityAdType != AdType.NATIVE) {
            String adUnitId = info.adUnitId;
            String placement = info.placement;
            AdObjectsRegistry adObjectsRegistry = info.adObjectsRegistry;
            tracker = new AdLoadAction(adUnitId, placement, opportunityAdType, adObjectsRegistry);
        } else {
            // This branch runs when the toggle is off or the info's ad type is BANNER or NATIVE.
            // The loadPerformance timer, which may be null, is still passed through unchanged.
            tracker = new NoOpCallbacks();
        }
        return new AdNotifier(
                currentAdType, adLoader, currentRequestStore, currentClock,
                loadPerformance, currentEventSink, tracker);
    }
}
