package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a MissingCloseDetector so that one of its check steps, start, stop or pending, runs only
 * when invoke is called.
 */
public final class MissingCloseCheckCall implements Function0 {
    public final int selector;
    public final MissingCloseDetector owner;

    public MissingCloseCheckCall(MissingCloseDetector owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Selector 0 starts the check, 1 stops it, and 2 or any other value reaches pendingCheck.
        switch (selector) {
            case 0:
                return MissingCloseDetector.startCheck(owner);
            case 1:
                return MissingCloseDetector.stopCheck(owner);
            default:
                return MissingCloseDetector.pendingCheck(owner);
        }
    }
}
