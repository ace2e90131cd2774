/*
 * A compile-time constant, so callers compiled against it inline its value.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the banner viewability messages.
 */
public final class ViewabilityLogTag {

    @NotNull
    public static final String CATEGORY = "VIEWABILITY";
}
