/*
 * Defers one of two BannerEventNotifier calls on a stored listener until invoke runs. The task
 * returns whatever the chosen static method returns.
 */
package com.weldedor.android.xmediator.core.banner;

import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which notifier callback runs.
public final class BannerNotifierTask implements Function0 {
    public final int kind;
    public final BannerEventNotifier notifier;
    public final BannerAds.Listener listener;

    public BannerNotifierTask(BannerEventNotifier notifier, BannerAds.Listener listener, int kind) {
        this.kind = kind;
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 calls addListenerTo. Every other value, negatives included, falls through to
        // notifyListener, so any new kind needs its own case ahead of default.
        switch (kind) {
            case 0:
                return BannerEventNotifier.addListenerTo(this.notifier, this.listener);
            default:
                return BannerEventNotifier.notifyListener(this.notifier, this.listener);
        }
    }
}
