/*
 * Defers writing a successful bid result into SplitBidRegistry under a bid id, as a Function0 the
 * caller can run when it chooses.
 */
package com.solrivia.mobile;

import kotlin.jvm.functions.Function0;

public final class SplitBidTask implements Function0 {
    public final SplitBidRegistry registry;
    public final String bidId;
    public final BidResult.Success result;
    public final int kind;

    public SplitBidTask(SplitBidRegistry registry, String bidId, BidResult.Success result, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.bidId = bidId;
        this.result = result;
    }

    @Override
    public Object invoke() {
        // Kind 0 calls storeBid, and kind 1 or any other value calls replaceBid. Both get the
        // registry, id and result captured at construction, and the registry method's return value
        // becomes invoke's result.
        switch (kind) {
            case 0:
                return SplitBidRegistry.storeBid(registry, bidId, result);
            case 1:
            default:
                return SplitBidRegistry.replaceBid(registry, bidId, result);
        }
    }
}
