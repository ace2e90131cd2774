/*
 * Holds the "VIEWABLE-CONTAINER" log category name as a shared constant.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ViewableContainerLog {
    @NotNull
    public static final String CATEGORY = "VIEWABLE-CONTAINER";
}
