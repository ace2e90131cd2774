/*
 * Holds the log category name INIT as a shared constant.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class MappingLogTags {

    @NotNull
    public static final String INIT_CATEGORY = "INIT";
}
