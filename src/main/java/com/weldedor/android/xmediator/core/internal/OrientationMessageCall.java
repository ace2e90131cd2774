package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures an OrientationTracker and, on invoke, builds either its orientation description or its
 * rotation description through the tracker's static helpers.
 */
public final class OrientationMessageCall implements Function0 {
    public final int selector;
    public final OrientationTracker owner;

    public OrientationMessageCall(OrientationTracker owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // 0 describes the orientation; any other value describes the rotation.
        switch (selector) {
            case 0:
                return OrientationTracker.describeOrientation(owner);
            default:
                return OrientationTracker.describeRotation(owner);
        }
    }
}
