/*
 * Holds the suspended state of a bidder's getBids call: the resumed value and a state number, tied
 * to one AppLovinBidderAdapter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.max.bidder.MaxClientBidderAdapter", f="MaxClientBidderAdapter.kt", l={28}, m="getBids", v=2)
public final class GetBidsContinuation
extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final AppLovinBidderAdapter bidder;

    public GetBidsContinuation(AppLovinBidderAdapter appLovinBidderAdapter, Continuation<? super GetBidsContinuation> completion) {
        this.bidder = appLovinBidderAdapter;
        super((Continuation) completion);
    }

    // Stores the value to resume with, then flags resultState by the Kotlin resume convention
    // before re-entering getBids.
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        // Passes this object as the continuation, so getBids can resume from its stored state
        // instead of starting over.
        return this.bidder.getBids(this);
    }
}
