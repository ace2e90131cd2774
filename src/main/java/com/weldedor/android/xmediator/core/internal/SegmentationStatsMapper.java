/*
 * Converts a segmentation waterfall response into a Waterfall, mapping each instance to an adapter
 * config in order and replacing absent optional fields with fixed defaults. Without confidence,
 * the fill rate is -1 and the timeout is Long.MAX_VALUE. A missing or zero auto refresh disables
 * refreshing. A missing invalid-response extra time leaves the scheduled timeout null.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

public final class SegmentationStatsMapper {
    @NotNull
    public static Waterfall map(@NotNull SegmentationWaterfallResponseDTO waterfall, @NotNull AdLifecycle adLifecycle) {
        Iterable instances = waterfall.getInstances();
        // Presized to the instance count when the instances form a collection, otherwise to 10.
        ArrayList adapters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(instances, 10));
        for (InstanceDTO instance : (Iterable<InstanceDTO>) instances) {
            adapters.add(instance.toAdapterConfig());
        }
        ConfidenceDTO confidence = waterfall.getConfidence();
        // The int cast drops any fractional part of the threshold.
        int targetFillRate = confidence != null ? (int) confidence.getThreshold() : -1;
        ConfidenceDTO timeoutConfidence = waterfall.getConfidence();
        long confidenceTimeout = timeoutConfidence != null ? timeoutConfidence.getTimeout() : Long.MAX_VALUE;
        Long autoRefresh = waterfall.getAutoRefresh();
        Long refresh;
        // Null and zero both mean no refresh: 30 stays 30, 0 becomes null, and a null refresh
        // selects Disabled below.
        if (autoRefresh == null || autoRefresh.longValue() != 0L) {
            refresh = waterfall.getAutoRefresh();
        } else {
            refresh = null;
        }
        Long autoLoadDelay = waterfall.getAutoLoadDelay();
        // The load delay falls back to 1 when it is absent or zero, so 500 stays 500 and 0 becomes
        // 1. It only matters when refresh is enabled.
        long loadDelay = (autoLoadDelay == null || autoLoadDelay.longValue() != 0L) && waterfall.getAutoLoadDelay() != null ? waterfall.getAutoLoadDelay().longValue() : 1L;
        AutoRefreshConfig autoRefreshConfig = refresh == null ? AutoRefreshConfig.Disabled.INSTANCE : new AutoRefreshConfig.Enabled(refresh.longValue(), loadDelay);
        String waterfallId = waterfall.getWaterfallId();
        Map<String, Object> notifyParams = waterfall.getNotifyParams();
        NextPhaseDTO nextPhase = waterfall.getNextPhase();
        Phase phase = nextPhase != null ? nextPhase.getPhase() : null;
        Boolean serverBidsInstanceCaching = waterfall.getServerBidsInstanceCaching();
        boolean serverBidsEnabled = serverBidsInstanceCaching != null ? serverBidsInstanceCaching.booleanValue() : false;
        WaterfallInfo waterfallInfo = new WaterfallInfo(waterfall.getCacheReason());
        Long invalidResponseExtraTime = waterfall.getInvalidResponseExtraTime();
        Duration scheduledTimeout;
        if (invalidResponseExtraTime != null) {
            // The extra time is read as milliseconds, so 2000 becomes a two-second Duration.
            long duration = DurationKt.toDuration(invalidResponseExtraTime, DurationUnit.MILLISECONDS);
            scheduledTimeout = new Duration(duration);
        } else {
            scheduledTimeout = null;
        }
        return new Waterfall(waterfallId, adLifecycle, adapters, targetFillRate, confidenceTimeout, autoRefreshConfig, notifyParams, phase, serverBidsEnabled, waterfallInfo, scheduledTimeout);
    }
}
