/*
 * Defers one of two static NativeAutorefreshManager calls on a captured manager until invoke runs:
 * index 0 calls launchRefreshTimerHandler and any other index calls loadNativeAd. Each invoke
 * makes the call again, since no result is kept.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class AutorefreshCall implements Function0 {
    public final int caseIndex;
    public final NativeAutorefreshManager holder;

    public AutorefreshCall(NativeAutorefreshManager nativeAutorefreshManager, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = nativeAutorefreshManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return NativeAutorefreshManager.launchRefreshTimerHandler(this.holder);
            default:
                return NativeAutorefreshManager.loadNativeAd(this.holder);
        }
    }
}
