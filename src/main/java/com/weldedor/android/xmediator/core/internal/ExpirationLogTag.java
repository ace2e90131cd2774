/*
 * Holds only a constant tag string for expiration-related log messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ExpirationLogTag {
   @NotNull
   public static final String TAG = "EXPIRATION";
}
