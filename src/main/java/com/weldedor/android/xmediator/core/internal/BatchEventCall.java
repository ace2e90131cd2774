/*
 * Captures a BatchEvent so one of two static builders can run later through Function0: index 0
 * goes to DefaultAdOpportunityEventTracker.batchEventMessage and any other index to
 * BatchDispatcher.batchMessage, each receiving the same event.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class BatchEventCall implements Function0 {
    public final int caseIndex;
    public final BatchEvent holder;

    public BatchEventCall(BatchEvent batchEvent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = batchEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DefaultAdOpportunityEventTracker.batchEventMessage(this.holder);
            default:
                return BatchDispatcher.batchMessage(this.holder);
        }
    }
}
