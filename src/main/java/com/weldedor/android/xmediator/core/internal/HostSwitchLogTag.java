/*
 * Defines a single constant string for use as a logging tag.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class HostSwitchLogTag {
   @NotNull
   public static final String TAG = "HOST-SWITCH";
}
