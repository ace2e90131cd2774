/*
 * Binds a FullscreenTimeoutDetector to an Activity so one of two static message builders can be
 * called later with both: index 0 selects resumedAfterPauseMessage and every other index
 * pauseMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class TimeoutDetectorActivityCall implements Function0 {

    public final Activity activity;
    public final int caseIndex;
    public final FullscreenTimeoutDetector holder;

    /**
     * The Activity reference stays held for as long as this object lives, because invoke needs it.
     */
    public TimeoutDetectorActivityCall(FullscreenTimeoutDetector fullscreenTimeoutDetector, Activity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = fullscreenTimeoutDetector;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return FullscreenTimeoutDetector.resumedAfterPauseMessage(this.holder, this.activity);
            default:
                return FullscreenTimeoutDetector.pauseMessage(this.holder, this.activity);
        }
    }
}
