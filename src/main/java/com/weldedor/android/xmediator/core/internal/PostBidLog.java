/*
 * Declares only the log tag constant "POSTBID".
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class PostBidLog {
    @NotNull
    public static final String TAG = "POSTBID";
}
