/*
 * Holds a single constant, the log tag text used through static references.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class SegmentSessionLog {
    @NotNull
    public static final String tag = "SEG-SESSION";
}
