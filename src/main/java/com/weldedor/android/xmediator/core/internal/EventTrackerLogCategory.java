package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class EventTrackerLogCategory {
    /**
     * Log category for the event tracker.
     */
    public static final @NotNull String TAG = "EVENT-TRACKER";
}
