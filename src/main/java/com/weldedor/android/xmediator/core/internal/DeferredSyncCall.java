/*
 * Function0 that puts off one static ImpressionEventSync call on a captured instance, chosen by
 * kind: 0 retryPending, 1 clearPending, 2 syncPending, 3 flushPending, and countPending for
 * anything else. The call runs again on every invoke, not just once.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredSyncCall implements Function0 {
    public final int kind;
    public final ImpressionEventSync source;

    public DeferredSyncCall(ImpressionEventSync impressionEventSync, int i) {
        this.kind = i;
        this.source = impressionEventSync;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImpressionEventSync.retryPending(this.source);
            case 1:
                return ImpressionEventSync.clearPending(this.source);
            case 2:
                return ImpressionEventSync.syncPending(this.source);
            case 3:
                return ImpressionEventSync.flushPending(this.source);
            default:
                return ImpressionEventSync.countPending(this.source);
        }
    }
}
