/*
 * Keeps the state of a suspended getServerBidderNetwork call on the bid params resolver. Each
 * invokeSuspend stores the value it receives in result, sets the top bit of label, and re-enters
 * the operation through the static helper.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver", f = "ServerBidResolver.kt", l = {113,
        116}, m = "getServerBidderNetwork", v = 2)
public final class ServerBidderNetworkContinuation extends Vb.c {
    public AdProviderConfig L$0;
    public Either.Success L$1;
    public ServerBidder L$2;
    public long J$0;
    public Object result;
    public int label;
    public final BidParamsResolver this$0;

    public ServerBidderNetworkContinuation(BidParamsResolver bidParamsResolver, Vb.c c1) {
        super(c1);
        this.this$0 = bidParamsResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The saved resolver and this object are passed along; the middle argument is null.
        return BidParamsResolver.getServerBidderNetwork(this.this$0, null, this);
    }
}
