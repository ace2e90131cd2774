/*
 * Holds one constant, the category label API-COMPRESSION, for log calls to use.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ApiCompressionCategory {
    @NotNull
    public static final String category = "API-COMPRESSION";
}
