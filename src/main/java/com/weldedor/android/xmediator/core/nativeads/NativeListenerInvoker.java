/*
 * Deferred action that adds or removes one NativeAds.Listener on a NativeEventNotifier when
 * invoked, with kind choosing which of the two.
 */
package com.weldedor.android.xmediator.core.nativeads;

import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class NativeListenerInvoker implements Function0 {
    public final NativeEventNotifier notifier;
    public final NativeAds.Listener listener;
    public final int kind;

    public NativeListenerInvoker(NativeEventNotifier notifier, NativeAds.Listener listener, int kind) {
        this.kind = kind;
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // Kind 0 adds the listener, and every other kind value removes it, so an unexpected kind
        // falls through to removal.
        switch (kind) {
            case 0:
                return NativeEventNotifier.addListenerNow(notifier, listener);
            default:
                return NativeEventNotifier.removeListenerNow(notifier, listener);
        }
    }

}
