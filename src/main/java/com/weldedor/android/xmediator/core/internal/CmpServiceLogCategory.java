package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CmpServiceLogCategory {
    /**
     * Log category for the CMP service.
     */
    public static final @NotNull String TAG = "CMP-SERVICE";
}
