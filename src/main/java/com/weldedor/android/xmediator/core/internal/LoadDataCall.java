/*
 * Captures an AdLoadData and, on invoke, passes it to one of three static methods in different
 * classes: index 0 to AdResolver.ResolveCoroutine.resolveMessage, 1 to
 * IafFullscreenAdRepository.loadDataMessage, and 2 or any other value to
 * AdSource.GetAdCoroutine.getAdMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class LoadDataCall implements Function0 {
    public final int caseIndex;
    public final AdLoadData holder;

    public LoadDataCall(AdLoadData adLoadData, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = adLoadData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AdResolver.ResolveCoroutine.resolveMessage(this.holder);
            case 1:
                return IafFullscreenAdRepository.loadDataMessage(this.holder);
            default:
                return AdSource.GetAdCoroutine.getAdMessage(this.holder);
        }
    }
}
