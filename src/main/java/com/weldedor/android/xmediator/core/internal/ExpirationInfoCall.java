/*
 * Wraps an AdapterExpirationInfo so that one of two static builders can be run later through
 * Function0: index 0 calls AdExpirationService.expiredMessage and any other index
 * DefaultAdExpirationTracker.unknownReasonMessage, each with the same captured info.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;

import kotlin.jvm.functions.Function0;

public final class ExpirationInfoCall implements Function0 {
    public final int caseIndex;
    public final AdapterExpirationInfo info;

    public ExpirationInfoCall(AdapterExpirationInfo adapterExpirationInfo, int caseIndex) {
        this.caseIndex = caseIndex;
        this.info = adapterExpirationInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AdExpirationService.expiredMessage(this.info);
            default:
                return DefaultAdExpirationTracker.unknownReasonMessage(this.info);
        }
    }
}
