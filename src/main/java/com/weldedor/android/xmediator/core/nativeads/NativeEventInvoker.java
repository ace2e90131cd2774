/*
 * Deferred callback that, when invoked, sends either a showed or a clicked notification for one
 * event key through a NativeEventNotifier.
 */
package com.weldedor.android.xmediator.core.nativeads;

import kotlin.jvm.functions.Function0;

public final class NativeEventInvoker implements Function0 {
    public final NativeEventNotifier notifier;
    public final String eventKey;
    public final int kind;

    public NativeEventInvoker(NativeEventNotifier notifier, String eventKey, int kind) {
        this.kind = kind;
        this.notifier = notifier;
        this.eventKey = eventKey;
    }

    @Override
    public final Object invoke() {
        // Kind 0 notifies showed, and any other value, not only 1, notifies clicked.
        switch (kind) {
            case 0:
                return NativeEventNotifier.notifyShowed(notifier, eventKey);
            default:
                return NativeEventNotifier.notifyClicked(notifier, eventKey);
        }
    }

}
