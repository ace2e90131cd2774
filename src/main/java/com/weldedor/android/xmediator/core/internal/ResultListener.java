package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Called with the capping configuration that a lookup produced.
 */
public interface ResultListener {
    void onResult(@NotNull CappingConfiguration cappingConfiguration);
}
