/*
 * Wraps a MediationInitializer and a caller's Function1 callback into a single one-argument
 * function. Invoke casts its argument to InitResult for index 0, or to MediationResult otherwise,
 * and passes initializer, callback and result to the matching static MediationInitializer method.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.jvm.functions.Function1;

public final class InitializerResultDispatchFunction implements Function1 {
    /**
     * Handed on unchanged to MediationInitializer; this class never calls it itself.
     */
    public final Function1 callback;
    public final int index;
    public final MediationInitializer initializer;

    public InitializerResultDispatchFunction(MediationInitializer initializer, Function1 function1, int i) {
        this.index = i;
        this.initializer = initializer;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return MediationInitializer.onInitResult(this.initializer, this.callback, (InitResult) obj);
            default:
                return MediationInitializer.onMediationResult(this.initializer, this.callback, (MediationResult) obj);
        }
    }
}
