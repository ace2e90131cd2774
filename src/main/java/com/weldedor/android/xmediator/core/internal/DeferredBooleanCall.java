/*
 * Captures a boolean and turns it into a message only when invoke is called, using either an
 * AdShowDispatcher helper or a VisibilityChangeLogger helper chosen by the selector.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredBooleanCall implements Function0 {
    public final int selector;
    public final boolean flag;

    public DeferredBooleanCall(boolean flag, int selector) {
        this.selector = selector;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Only 0 reaches isReadyMessage; any other selector value, including a negative one, goes
        // to visibilityMessage.
        switch (selector) {
            case 0:
                return AdShowDispatcher.isReadyMessage(flag);
            default:
                return VisibilityChangeLogger.visibilityMessage(flag);
        }
    }
}
