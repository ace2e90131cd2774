/*
 * Produces, on demand, a log message about one app event. caseIndex picks between a fixed "no
 * context available" message and the eventLogMessage helpers of three event-handling classes, each
 * given the stored event.
 */
package com.drabenex.xmediator.mediation.applovin;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.weldedor.android.xmediator.core.internal.AppEventRecorder;
import com.weldedor.android.xmediator.core.internal.AppEventTracker;
import com.weldedor.android.xmediator.core.internal.MmpEventFilter;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class AppEventTrackingFunction implements Function0 {
    public final int caseIndex;
    public final AppEvent event;

    public AppEventTrackingFunction(AppEvent appEvent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.event = appEvent;
    }

    @Override
    public final Object invoke() {
        // 0 is the only case that builds its own text from event.getName(); 1 goes to
        // AppEventTracker, 2 to AppEventRecorder, and any other index to MmpEventFilter.
        Object x = switch (this.caseIndex) {
            case 0 -> {
                WeakReference contextReference = XMediatorMaxPostbidMediationNetwork.contextReference;
                yield "Skipping app event tracking because no context is available for event: " + this.event.getName();
            }
            case 1 -> AppEventTracker.eventLogMessage(this.event);
            case 2 -> AppEventRecorder.eventLogMessage(this.event);
            default -> MmpEventFilter.eventLogMessage(this.event);
        };
        return x;
    }
}
