/*
 * Continuation object for resuming BidParamsResolver.getServerBidResult. Its public fields hold a
 * request, ad provider, clock, timeout, resumed result and progress label, and invokeSuspend
 * re-enters that method with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver",
    f = "ServerBidResolver.kt",
    l = {64, 70},
    m = "getServerBidResult", v = 2
)
public final class GetServerBidResultContinuation
    extends ContinuationImpl
{
    public Object state;
    public ServerBidWrapper request;
    public Partner adProvider;
    public UptimeClock clock;
    public long timeoutMillis;
    public Object result;
    public int label;
    public final BidParamsResolver owner;


    public GetServerBidResultContinuation( BidParamsResolver owner, ContinuationImpl  continuation ) {
        super( continuation );
        this.owner = owner;
    }


    @Override
    @Nullable
    public final Object invokeSuspend( @NotNull Object result ) {
        this.result = result;
        // Sets the top bit of label, then re-enters with null as the request and this object as
        // the continuation, so the method cannot take its input from that argument here.
        this.label |= 0x80000000;
        return owner.getServerBidResult(null, this);
    }


}
