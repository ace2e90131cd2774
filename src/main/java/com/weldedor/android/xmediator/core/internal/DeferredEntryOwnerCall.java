/*
 * Pairs an EventSync with a successful adapter result and, on invoke, produces the description of
 * either an early close or a forced close by passing both to the matching static helper.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredEntryOwnerCall implements Function0 {
    public final int selector;
    public final EventSync owner;
    public final AdapterResult.SuccessResult entry;

    public DeferredEntryOwnerCall(EventSync owner, AdapterResult.SuccessResult entry, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Selector 0 describes the early close; every other value goes to the
        // CloseTimeoutCoroutine forced-close helper, owner first and entry second.
        switch (selector) {
            case 0:
                return EventSync.describeEarlyClose(owner, entry);
            default:
                return EventSync.CloseTimeoutCoroutine.describeForcedClose(owner, entry);
        }
    }
}
