/*
 * Implements CompositeBridge without keeping any purchase data. flush returns Unit at once, each
 * of the three stats queries returns a new MetricReport built from the same fixed value, and
 * handle only logs the event when purchase segmentation is toggled on.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchaseTrackingService implements CompositeBridge {

    public static final String describeNotInitialized(PurchaseEvent event) {
        return "Service not initialized, purchase not tracked: " + event;
    }

    @Override
    @Nullable
    public final Object flush(@NotNull Tb.c<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getPurchasesStats(@NotNull StatsRange range) {
        return new MetricReport(kotlin.collections.V_2.b_3);
    }


    @Override
    @Nullable
    public final Object getEventStats(@NotNull String eventName, @NotNull Vb.c continuation) {
        return new MetricReport(kotlin.collections.V_2.b_3);
    }

    @Override
    @Nullable
    public final Object getSessionsBetween(long fromTimestampMillis, long toTimestampMillis, @NotNull Vb.c continuation) {

        return new MetricReport(kotlin.collections.V_2.b_3);
    }

    @Override
    @Nullable
    public final Object handle(@NotNull PurchaseEvent event, @NotNull Tb.c<? super Unit> continuation) {
        // With the toggle off, the event is dropped without any log line. Either way the method
        // returns Unit without suspending.
        if (!XMediatorToggles.INSTANCE.isPurchasesSegmentationEnabled()) {
            return Unit.INSTANCE;
        }
        // The logger receives a DeferredEventCall built from the event and 0, not a ready-made
        // string, and the message is logged at error level.
        XMediatorLogger.INSTANCE.error_brL6HTI(PurchaseLogCategory.TAG, new DeferredEventCall(event, 0));
        return Unit.INSTANCE;
    }
}
