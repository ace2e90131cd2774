/*
 * Captures an AppVisibilityAwareTimer and calls one of four static methods with it on invoke:
 * resumedMessage at 0, stoppedMessage at 1, pausedMessage at 2, and the nested
 * TriggerLoop.triggeringMessage for 3 and any unmatched index. Each invoke repeats the call.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimerCall implements Function0 {
    public final int caseIndex;
    public final AppVisibilityAwareTimer holder;

    public TimerCall(AppVisibilityAwareTimer appVisibilityAwareTimer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = appVisibilityAwareTimer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AppVisibilityAwareTimer.resumedMessage(this.holder);
            case 1:
                return AppVisibilityAwareTimer.stoppedMessage(this.holder);
            case 2:
                return AppVisibilityAwareTimer.pausedMessage(this.holder);
            default:
                return AppVisibilityAwareTimer.TriggerLoop.triggeringMessage(this.holder);
        }
    }
}
