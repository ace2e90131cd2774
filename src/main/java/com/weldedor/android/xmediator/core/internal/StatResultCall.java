/*
 * Takes the value to apply from its caller, casts it to lc.e, and passes it with the captured
 * GlobalStatService to GlobalStatUpdater.update at index 0 or to
 * GlobalStatService.updateInstallTime otherwise; any other argument type throws
 * ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function1;

public final class StatResultCall implements Function1 {
    public final int caseIndex;
    public final GlobalStatService holder;

    public StatResultCall(GlobalStatService globalStatService, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = globalStatService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return GlobalStatUpdater.update(this.holder, (lc.e) obj);
            default:
                return GlobalStatService.updateInstallTime(this.holder, (lc.e) obj);
        }
    }
}
