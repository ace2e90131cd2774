/*
 * Declares only the log tag constant "IMPRESSION-DB".
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ImpressionDatabaseLog {
    @NotNull
    public static final String TAG = "IMPRESSION-DB";
}
