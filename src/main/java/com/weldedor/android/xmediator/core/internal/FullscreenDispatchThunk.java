/*
 * Captures one Fullscreen instance and, on invoke, hands it to one of eight static Fullscreen
 * methods selected by the index given at construction. One class therefore serves eight call sites
 * that differ only in that number.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class FullscreenDispatchThunk implements Function0 {
    public final Fullscreen fullscreen;
    public final int index;

    public FullscreenDispatchThunk(Fullscreen fullscreen, int i) {
        this.index = i;
        this.fullscreen = fullscreen;
    }

    @Override
    public final Object invoke() {
        // Cases 0 through 6 are explicit, while index 7 or any value outside 0 to 6 lands on
        // rewardedMessage. A new case must therefore use a number that no caller already relies on
        // reaching the default.
        switch (this.index) {
            case 0:
                return Fullscreen.destroyedMessage(this.fullscreen);
            case 1:
                return Fullscreen.readyMessage(this.fullscreen);
            case 2:
                return Fullscreen.notReadyMessage(this.fullscreen);
            case 3:
                return Fullscreen.showingMessage(this.fullscreen);
            case 4:
                return Fullscreen.shownMessage(this.fullscreen);
            case 5:
                return Fullscreen.dismissedMessage(this.fullscreen);
            case 6:
                return Fullscreen.clickedMessage(this.fullscreen);
            default:
                return Fullscreen.rewardedMessage(this.fullscreen);
        }
    }
}
