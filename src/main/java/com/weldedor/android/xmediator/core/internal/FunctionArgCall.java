/*
 * Holds an AdRepositoryStore and another Function0 and forwards both to one of two static
 * AdRepositoryStore formatters on invoke. Index 0 selects formatDetailedLog and every other index
 * formatLog; this class never invokes the inner function itself, so whether it runs is up to those
 * formatters.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class FunctionArgCall implements Function0 {
    public final int caseIndex;
    public final AdRepositoryStore owner;
    public final Function0 function;

    public FunctionArgCall(AdRepositoryStore adRepositoryStore, Function0 function, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = adRepositoryStore;
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AdRepositoryStore.formatDetailedLog(this.owner, this.function);
            default:
                return AdRepositoryStore.formatLog(this.owner, this.function);
        }
    }
}
