/*
 * Function0 that puts off one ImpressionEventSync call on a captured owner and list. Kind 0 runs
 * flushItems and any other kind runs processItems, and the call's result is returned unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DeferredListCall implements Function0 {
    public final int kind;
    public final ImpressionEventSync owner;
    public final List items;

    public DeferredListCall(ImpressionEventSync impressionEventSync, List list, int i) {
        this.kind = i;
        this.owner = impressionEventSync;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImpressionEventSync.flushItems(this.owner, this.items);
            default:
                return ImpressionEventSync.processItems(this.owner, this.items);
        }
    }
}
