/*
 * Holds one string constant naming the REPORT logging category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ReportCategory {
    public static final @NotNull String TAG = "REPORT";
}
