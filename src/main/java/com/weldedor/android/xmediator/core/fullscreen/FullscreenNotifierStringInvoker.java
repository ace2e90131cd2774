/*
 * Defers one of four fullscreen event notifications until the Kotlin function is invoked; each
 * notification gets the notifier and a string captured at construction.
 */
package com.weldedor.android.xmediator.core.fullscreen;

import kotlin.jvm.functions.Function0;

public final class FullscreenNotifierStringInvoker implements Function0 {
    // Selects which notifier function is invoked.
    public final int handlerIndex;
    public final FullscreenEventNotifier notifier;
    /**
     * Passed unchanged to whichever notify call runs; it is not checked for null here.
     */
    public final String value;

    public FullscreenNotifierStringInvoker(FullscreenEventNotifier fullscreenEventNotifier, String str, int i) {
        this.handlerIndex = i;
        this.notifier = fullscreenEventNotifier;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Three cases call FullscreenEventNotifier directly; index 3 and any other unlisted value
        // go to the top-level helper in FullscreenEventNotifierKt instead.
        switch (this.handlerIndex) {
            case 0:
                return FullscreenEventNotifier.notifyShowed(this.notifier, this.value);
            case 1:
                return FullscreenEventNotifier.notifyClicked(this.notifier, this.value);
            case 2:
                return FullscreenEventNotifier.notifyDismissed(this.notifier, this.value);
            default:
                return FullscreenEventNotifierKt.notifyEarnedReward(this.notifier, this.value);
        }
    }
}
