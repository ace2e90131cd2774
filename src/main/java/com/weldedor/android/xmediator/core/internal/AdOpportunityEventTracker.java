/*
 * Handles ad opportunity events only by logging a warning that the event was not tracked. The
 * event is not forwarded anywhere else.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdOpportunityEventTracker implements AdOpportunityEventHandler {
    public static final String notTrackedMessage(AdOpportunityEvent adOpportunityEvent) {
        return "Service not initialized, event not tracked: " + adOpportunityEvent;
    }

    @Override
    @Nullable
    public final Object handleAdOpportunityEvent(@NotNull AdOpportunityEvent adOpportunityEvent, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // The warning is written only when the tracker toggle is on. With the toggle off, the call
        // returns Unit without doing anything.
        if (XMediatorToggles.INSTANCE.isAdOpportunityEventTrackerEnabled()) {
            XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
            Category.Companion.getClass();
            xMediatorLogger.warning_brL6HTI(AdOpportunityTags.CATEGORY, () -> notTrackedMessage(adOpportunityEvent));
        }
        // Returning Unit directly means the suspend method completes without ever suspending.
        return Unit.INSTANCE;
    }
}
