/*
 * Defines the constant tag that InstanceResultMapper passes when logging sub-network replacements.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class WaterfallLogTag {
   @NotNull
   public static final String TAG = "WATERFALL";
}
