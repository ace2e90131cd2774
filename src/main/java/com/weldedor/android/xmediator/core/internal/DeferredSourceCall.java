package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Holds a BannerTimer and, when invoked, asks BannerTimer to describe one state: resumed, paused,
 * stopped, or triggering through its TriggerLoop.
 */
public final class DeferredSourceCall implements Function0 {
    public final int selector;
    public final BannerTimer source;

    public DeferredSourceCall(BannerTimer source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Values 0, 1 and 2 cover resumed, paused and stopped; 3 and any other value reach
        // describeTriggering.
        switch (selector) {
            case 0:
                return BannerTimer.describeResumed(source);
            case 1:
                return BannerTimer.describePaused(source);
            case 2:
                return BannerTimer.describeStopped(source);
            default:
                return BannerTimer.TriggerLoop.describeTriggering(source);
        }
    }
}
