/*
 * Holds a Wc.c0_2 value and passes it on invoke to one of two static methods of
 * HostStatusService.CheckMainIfRequiredCoroutine: index 0 selects successfulPingMessage and any
 * other index badPingMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ResponseCall implements Function0 {
    public final int caseIndex;
    public final Wc.c0_2 holder;

    public ResponseCall(Wc.c0_2 holder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return HostStatusService.CheckMainIfRequiredCoroutine.successfulPingMessage(this.holder);
            default:
                return HostStatusService.CheckMainIfRequiredCoroutine.badPingMessage(this.holder);
        }
    }
}
