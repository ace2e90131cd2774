/*
 * Defers a call on a OneShakeDetector until invoke runs, picking one of two static launch methods
 * by the index fixed at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

import kotlin.jvm.functions.Function0;

public final class OneShakeDetectorInvoker implements Function0 {
    // Selects which detector function is invoked.
    public final int handlerIndex;
    public final OneShakeDetector detector;

    public OneShakeDetectorInvoker(OneShakeDetector oneShakeDetector, int i) {
        this.handlerIndex = i;
        this.detector = oneShakeDetector;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls launchDebuggingSuite; any other value takes the second launch method.
        switch (this.handlerIndex) {
            case 0:
                return OneShakeDetector.launchDebuggingSuite(this.detector);
            default:
                return OneShakeDetector.launchLoomitDebuggingSuite(this.detector);
        }
    }
}
