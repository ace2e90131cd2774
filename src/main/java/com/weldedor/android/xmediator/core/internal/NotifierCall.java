/*
 * Defers one of two static ImpressionNotifier methods on a captured notifier: index 0 calls
 * notifyingMessage and every other index notifiedMessage, with the call made anew on each invoke.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class NotifierCall implements Function0 {
    public final int caseIndex;
    public final ImpressionNotifier holder;

    public NotifierCall(ImpressionNotifier impressionNotifier, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = impressionNotifier;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ImpressionNotifier.notifyingMessage(this.holder);
            default:
                return ImpressionNotifier.notifiedMessage(this.holder);
        }
    }
}
