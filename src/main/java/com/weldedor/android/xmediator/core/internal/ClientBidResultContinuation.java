/*
 * Holds the suspended state of a PrebidBidder bid request between suspension points. Saved locals
 * such as the bid slot, request, result and timing live in the fields, label records where to
 * resume, and resultValue receives the value the awaited step produced.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration;
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ClientBidResolver", f = "ClientBidResolver.kt", l = {128, 128, 133}, m = "getClientBidResult", v = 2)
public final class ClientBidResultContinuation extends ContinuationImpl {
    public Object L$0;
    public BidSlot bidSlot;
    public ClientBidRequest request;
    public Object L$1;
    public Object L$2;
    public BidSlot $this_with;
    public ConsentConfiguration.ConsentConfigurationCompanion result;
    public long elapsedTime;
    public long J$0;
    /* synthetic */ public Object resultValue;
    public int label;
    public final PrebidBidder owner;

    public ClientBidResultContinuation(PrebidBidder prebidBidder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = prebidBidder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.resultValue = obj;
        // Setting the top bit of label marks this frame as being resumed. requestBid is re-entered
        // with null and zero arguments because the state it resumes from is held in these fields,
        // not in the arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestBid(null, null, null, 0L, this);
    }
}
