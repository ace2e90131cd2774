/*
 * Holds the log category tag used for purchase database messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class PurchaseDbLogCategory {
    public static final @NotNull String TAG = "PURCHASE-DB";
}
