package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds a one-argument action and a GlobalSemaphore, and on invoke asks GlobalSemaphore to
 * describe either the acquire step or the release step, handing over both captured values.
 */
public final class DeferredHandlerCall implements Function0 {
    public final int selector;
    public final Function1 action;
    public final GlobalSemaphore handler;

    public DeferredHandlerCall(Function1 action, GlobalSemaphore handler, int selector) {
        this.selector = selector;
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Selector 0 describes the acquire step; any other value describes the release, with
        // action first and semaphore second in both.
        switch (selector) {
            case 0:
                return GlobalSemaphore.describeAcquire(action, handler);
            default:
                return GlobalSemaphore.describeRelease(action, handler);
        }
    }
}
