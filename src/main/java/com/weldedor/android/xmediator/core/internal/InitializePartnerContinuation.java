/*
 * Carries an initializer plus config, context, partner, label and result fields; invokeSuspend
 * stores the incoming result and calls the initializer's initialize again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.tpi.TPIServiceInitializer", f = "TPIServiceInitializer.kt", l = 47, m = "initializePartner", v = 2)
public final class InitializePartnerContinuation extends Vb.c {
    public final TPIServiceInitializer initializer;
    public Object config;
    public Context context;
    public int label;
    public TPIConfiguration partner;
    public Object result;

    public InitializePartnerContinuation(TPIServiceInitializer initializer, Vb.c continuation) {
        super(continuation);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Passes null for both other arguments, so only this object carries the stored result and
        // fields into the call.
        return this.initializer.initialize(null, null, this);
    }
}
