/*
 * Suspension state for SingleInit.initialize: context, request, lock and savedInt keep their
 * values across its suspension points. Resuming stores the result, sets the sign bit of stateBits
 * and re-enters initialize with this object and null for the other two arguments.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.content.Context;

import continuations.Continuation2;
import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;
import sync.Lock;

@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.SingleInit", f = "SingleInit.kt", l = {57, 30}, m = "initialize", v = 2)
public final class SingleInitContinuation extends ContinuationImpl {
    public Context context;
    public GoogleInitParams request;
    public Lock lock;
    public int savedInt;
    public Object result;
    public int stateBits;
    public final SingleInit outer;

    public SingleInitContinuation(SingleInit outer, Continuation2<? super SingleInitContinuation> continuation) {
        super((Continuation2) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.outer.initialize(null, null, this);
    }
}
