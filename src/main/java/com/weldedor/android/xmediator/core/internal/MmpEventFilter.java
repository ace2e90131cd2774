/*
 * Forwards ad-revenue impressions and app events to the MMP analytics service from
 * TPIServiceProvider after checking them against the allow-list stored for
 * AnalyticsServiceType.MMP. Both entry points return silently when no MMP is present and treat a
 * missing or empty allow-list as allowing everything. They log a debug line when an item is
 * filtered out and catch exceptions thrown by the service call.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.domain.tpi.AnalyticsService;
import com.drabenex.xmediator.core.domain.tpi.TPIServiceProvider;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MmpEventFilter {
    @Nullable
    public static MmpEventFilter instance;
    @NotNull
    public final Map<AnalyticsServiceType, Set<String>> allowedEvents;

    public MmpEventFilter(@NotNull Map<AnalyticsServiceType, ? extends Set<String>> allowedEvents) {
        // Unchecked cast over the same map object, not a copy, so later changes to the caller's
        // map show here.
        this.allowedEvents = (Map<AnalyticsServiceType, Set<String>>) (Map) allowedEvents;
    }

    public final void trackAdRevenue(@NotNull ImpressionData event) {
        TPIServiceProvider provider = TPIServiceProvider.INSTANCE;
        AnalyticsService mmp = provider.getMmp();
        // With no MMP there is nothing to route, so the allow-list is not consulted.
        if (mmp == null) {
            return;
        }
        Set set = this.allowedEvents.get(AnalyticsServiceType.MMP);
        if (set == null) {
            set = kotlin.collections.SetsKt.emptySet();
        }
        boolean filteredOut = false;
        // A non-empty list admits ad revenue if it holds "ad_revenue" or "ad_revenue_" plus the ad
        // type; with only "ad_revenue_banner" allowed, a "banner" impression passes and an
        // "interstitial" one is filtered out.
        if (!set.isEmpty()) {
            String adType = event.getAdType();
            if (!set.contains("ad_revenue")) {
                if (!set.contains("ad_revenue_".concat(adType))) {
                    filteredOut = true;
                }
            }
        }
        if (filteredOut) {
            XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
            xMediatorLogger.debug_brL6HTI(TpiLogCategory.tag,
                    () -> adRevenueFilteredMessage(event));
            return;
        }
        try {
            mmp.logImpression(event);
        } catch (Exception e) {
            XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
            // Failures from logImpression are logged at error level, while failures in trackEvent
            // are logged as warnings.
            xMediatorLogger.error_brL6HTI(TpiLogCategory.tag, () -> adRevenueRoutingErrorMessage(e));
        }
    }

    public final void trackEvent(@NotNull AppEvent event) {
        TPIServiceProvider provider = TPIServiceProvider.INSTANCE;
        AnalyticsService mmp = provider.getMmp();
        if (mmp == null) {
            return;
        }
        Set set = this.allowedEvents.get(AnalyticsServiceType.MMP);
        if (set == null) {
            set = kotlin.collections.SetsKt.emptySet();
        }
        // Events match by exact, case-sensitive name; with only "purchase" allowed, an event named
        // "Purchase" is dropped.
        if (!set.isEmpty()) {
            if (!set.contains(event.getName())) {
                XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                xMediatorLogger.debug_brL6HTI(TpiLogCategory.tag, () -> eventFilteredMessage(event));
                return;
            }
        }
        try {
            mmp.logEvent(event);
        } catch (Exception e) {
            XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
            xMediatorLogger.warning_brL6HTI(TpiLogCategory.tag, () -> eventRoutingErrorMessage(e));
        }
    }

    // Log message builders used by the logging callbacks.
    public static final String adRevenueFilteredMessage(ImpressionData data) {
        return "Ad revenue for type '" + data.getAdType() + "' filtered out by MMP allowed_events";
    }

    public static final String eventFilteredMessage(AppEvent event) {
        return "Event '" + event.getName() + "' filtered out by MMP allowed_events";
    }

    public static final String eventRoutingErrorMessage(Exception e) {
        return "Error routing app event to MMP: " + e.getMessage();
    }

    public static final String adRevenueRoutingErrorMessage(Exception e) {
        return "Error routing ad revenue to MMP: " + e.getMessage();
    }
}
