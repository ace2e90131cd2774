package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures a NativeShowListener and, on invoke, builds either its clicked message or its
 * impression message through the static builders on NativeShowListener.
 */
public final class NativeShowListenerCall implements Function0 {
    public final int selector;
    public final NativeShowListener owner;

    public NativeShowListenerCall(NativeShowListener owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // 0 builds the clicked message; every other value builds the impression message.
        switch (selector) {
            case 0:
                return NativeShowListener.buildClickedMessage(owner);
            default:
                return NativeShowListener.buildImpressionMessage(owner);
        }
    }
}
