package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Pairs a MissingCloseDetector with a name and, on invoke, passes both to either
 * detectMissingClose or reportMissingClose on MissingCloseDetector.
 */
public final class DeferredNamedCall implements Function0 {
    public final int selector;
    public final MissingCloseDetector owner;
    public final String name;

    public DeferredNamedCall(MissingCloseDetector owner, String name, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // Selector 0 runs the detection helper; every other value runs the report helper with the
        // same owner and name.
        switch (selector) {
            case 0:
                return MissingCloseDetector.detectMissingClose(owner, name);
            default:
                return MissingCloseDetector.reportMissingClose(owner, name);
        }
    }
}
