/*
 * Holds the log category tag used for purchase messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class PurchaseLogCategory {
    public static final @NotNull String TAG = "PURCHASE";
}
