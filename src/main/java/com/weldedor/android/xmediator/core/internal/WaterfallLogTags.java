/*
 * Holds one compile-time constant log tag, "CAPPING-PARSER".
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class WaterfallLogTags {
    @NotNull
    public static final String cappingParserTag = "CAPPING-PARSER";
}
