/*
 * Holds the category name for batch-event logging and formats a list of ViewerEventBatch items
 * into a single string.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BatchEventsFormatter {

    @NotNull
    public static final String batchLogCategory;

    static {
        String str = "BATCH-EVENTS";
        batchLogCategory = str;
    }

    /**
     * Renders one batch entry as its event id, a colon and a space, then the event, e.g. id 7 with
     * event X gives "7: X".
     */
    public static final CharSequence formatEvents$lambda$0(ViewerEventBatch it) {
        return it.eventId + ": " + it.event;
    }

    public static final String formatEvents(List<ViewerEventBatch> list) {
        return CollectionsKt.i0(list, null, null, null, new SwitchLambda(5), 31);
    }
}
