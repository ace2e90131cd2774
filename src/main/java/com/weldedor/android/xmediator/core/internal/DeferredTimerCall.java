/*
 * Function0 that puts off a RefreshTimer action on a captured timer. Kind 0 calls startTimer, 1
 * calls stopTimer and 2 calls resetTimer, while any other kind runs
 * RefreshTimerSchedule.computeSchedule instead.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredTimerCall implements Function0 {
    public final int kind;
    public final RefreshTimer source;

    public DeferredTimerCall(RefreshTimer refreshTimer, int i) {
        this.kind = i;
        this.source = refreshTimer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RefreshTimer.startTimer(this.source);
            case 1:
                return RefreshTimer.stopTimer(this.source);
            case 2:
                return RefreshTimer.resetTimer(this.source);
            default:
                return RefreshTimerSchedule.computeSchedule(this.source);
        }
    }
}
