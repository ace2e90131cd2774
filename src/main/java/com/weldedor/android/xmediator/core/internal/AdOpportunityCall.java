/*
 * Wraps one AdOpportunityEvent and a case index so that a call to one of two static builders can
 * be passed around as a Function0 and run only when invoke is called. Index 0 selects
 * DefaultAdOpportunityEventTracker.trackingMessage, and every other index, negatives included,
 * selects AdOpportunityEventTracker.buildNotInitializedMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.jvm.functions.Function0;

public final class AdOpportunityCall implements Function0 {
    public final int caseIndex;
    public final AdOpportunityEvent event;

    public AdOpportunityCall(AdOpportunityEvent adOpportunityEvent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.event = adOpportunityEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DefaultAdOpportunityEventTracker.trackingMessage(this.event);
            default:
                return AdOpportunityEventTracker.buildNotInitializedMessage(this.event);
        }
    }
}
