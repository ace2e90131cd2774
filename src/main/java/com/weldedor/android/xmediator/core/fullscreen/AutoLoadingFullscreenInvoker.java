/*
 * Lets an AutoLoadingFullscreen supply a debug value lazily through a no-argument Kotlin function,
 * with the index choosing between two calls.
 */
package com.weldedor.android.xmediator.core.fullscreen;

import kotlin.jvm.functions.Function0;

public final class AutoLoadingFullscreenInvoker implements Function0 {
    // Selects which fullscreen function is invoked.
    public final int handlerIndex;
    public final AutoLoadingFullscreen fullscreen;

    public AutoLoadingFullscreenInvoker(AutoLoadingFullscreen autoLoadingFullscreen, int i) {
        this.handlerIndex = i;
        this.fullscreen = autoLoadingFullscreen;
    }

    @Override
    public final Object invoke() {
        switch (this.handlerIndex) {
            case 0:
                return AutoLoadingFullscreen.logDebug(this.fullscreen);
            default:
                // Any index other than 0 returns the instance's placement-id prefix helper applied
                // to the fixed text "will retry".
                return this.fullscreen.prefixWithPlacementId("will retry");
        }
    }
}
