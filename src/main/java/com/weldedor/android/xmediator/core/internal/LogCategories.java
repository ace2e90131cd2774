/*
 * Defines two string constants used as log category labels, one for capping and one for capping
 * metrics.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class LogCategories {
   @NotNull
   public static final String CAPPING_CATEGORY = "CAPPING";
   @NotNull
   public static final String CAPPING_METRICS_CATEGORY = "CAPPING-METRICS";
}
