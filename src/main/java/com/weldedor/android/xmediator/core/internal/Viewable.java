package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Checks visibility against a threshold and exposes a flow of whether the ad is being shown.
 */
public interface Viewable {
    @NotNull
    AdState3 check(@NotNull Threshold threshold);

    @NotNull
    rc.l1_2 getBeingShownFlow();
}
