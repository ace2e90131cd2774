/*
 * Holds only a constant tag string for consent-related log messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ConsentUtils2 {
   @NotNull
   public static final String TAG = "CONSENT-UTILS";
}
