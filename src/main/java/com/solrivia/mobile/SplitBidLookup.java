/*
 * Wraps a keyed operation on SplitBidRegistry as a no-argument Kotlin function, so registry work
 * can be passed where a Function0 is expected and run later.
 */
package com.solrivia.mobile;

import kotlin.jvm.functions.Function0;

public final class SplitBidLookup implements Function0 {
    public final SplitBidRegistry registry;
    public final String bidKey;
    public final int kind;

    public SplitBidLookup(SplitBidRegistry registry, String bidKey, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.bidKey = bidKey;
    }

    @Override
    public Object invoke() {
        Object invoke;
        // Kind 0 calls takeBid with the stored key and any other kind calls removeBid. Whatever
        // the registry returns is handed back unchanged as invoke's result.
        switch (kind) {
            case 0:
                invoke = SplitBidRegistry.takeBid(registry, bidKey);
                break;
            default:
                invoke = SplitBidRegistry.removeBid(registry, bidKey);
                break;
        }
        return invoke;
    }
}
