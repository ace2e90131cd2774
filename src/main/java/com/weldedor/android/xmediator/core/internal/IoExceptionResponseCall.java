/*
 * Pairs an IOException with a Wc.c0_2 value and passes both to a HostStatusService method on
 * invoke: index 0 selects potentialHostProblemMessage and any other index the nested
 * CheckMainIfRequiredCoroutine.badPingErrorMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class IoExceptionResponseCall implements Function0 {
    public final IOException exception;
    public final int caseIndex;
    public final Wc.c0_2 holder;

    /**
     * The exception precedes the second value, and both calls below keep that order.
     */
    public IoExceptionResponseCall(IOException exception, Wc.c0_2 holder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.exception = exception;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return HostStatusService.potentialHostProblemMessage(this.exception, this.holder);
            default:
                return HostStatusService.CheckMainIfRequiredCoroutine.badPingErrorMessage(this.exception, this.holder);
        }
    }
}
