/*
 * Function0 that puts off building a QhDispatcher message from a KhNestedDispatcher and two
 * InstanceValues. Kind 0 asks for the selected-rule message and any other kind asks for the
 * discarded-rule one, with the three arguments passed in constructor order.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredPairCall implements Function0 {
    public final int kind;
    public final IafConfig.KhNestedDispatcher source;
    public final InstanceValue first;
    public final InstanceValue second;

    public DeferredPairCall(IafConfig.KhNestedDispatcher khNestedDispatcher, InstanceValue instanceValue, InstanceValue instanceValue2, int i) {
        this.kind = i;
        this.source = khNestedDispatcher;
        this.first = instanceValue;
        this.second = instanceValue2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return QhDispatcher.selectedRuleMessage(this.source, this.first, this.second);
            default:
                return QhDispatcher.discardedRuleMessage(this.source, this.first, this.second);
        }
    }
}
