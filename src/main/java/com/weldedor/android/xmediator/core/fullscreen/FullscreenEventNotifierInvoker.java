/*
 * Packages adding or removing a FullscreenListener on a FullscreenEventNotifier as a deferred
 * no-argument function; both the notifier and the listener are captured at construction.
 */
package com.weldedor.android.xmediator.core.fullscreen;

import com.weldedor.android.xmediator.core.api.FullscreenListener;

import kotlin.jvm.functions.Function0;

public final class FullscreenEventNotifierInvoker implements Function0 {
    // Selects which notifier action is invoked.
    public final int handlerIndex;
    public final FullscreenEventNotifier notifier;
    public final FullscreenListener listener;

    public FullscreenEventNotifierInvoker(FullscreenEventNotifier fullscreenEventNotifier, FullscreenListener fullscreenListener, int i) {
        this.handlerIndex = i;
        this.notifier = fullscreenEventNotifier;
        this.listener = fullscreenListener;
    }

    @Override
    public final Object invoke() {
        // Index 0 returns addListenerAction's result and any other index returns
        // removeListenerAction's; the call happens only when invoke runs.
        switch (this.handlerIndex) {
            case 0:
                return FullscreenEventNotifier.addListenerAction(this.notifier, this.listener);
            default:
                return FullscreenEventNotifier.removeListenerAction(this.notifier, this.listener);
        }
    }
}
