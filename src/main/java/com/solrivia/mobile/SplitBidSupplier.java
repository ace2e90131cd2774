/*
 * Packs three no-argument operations into one Function0, using kind to decide both which static
 * method runs and what type owner is cast to.
 */
package com.solrivia.mobile;

import kotlin.jvm.functions.Function0;

public final class SplitBidSupplier implements Function0 {
    public final Object owner;
    public final int kind;

    public SplitBidSupplier(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Kinds 0 and 1 need a SplitBidRegistry owner, to clear or to snapshot its bids. Kind 2
        // and any unknown kind need a SplitBidFlow.OneShotAnswer. A mismatched owner fails with
        // ClassCastException when invoke runs, not at construction.
        switch (kind) {
            case 0:
                return SplitBidRegistry.clearBids((SplitBidRegistry) owner);
            case 1:
                return SplitBidRegistry.snapshotBids((SplitBidRegistry) owner);
            case 2:
            default:
                return SplitBidFlow.OneShotAnswer.claim((SplitBidFlow.OneShotAnswer) owner);
        }
    }
}
