/*
 * Holds one string constant naming the CMP automation logging category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CmpAutomationCategory {
    public static final @NotNull String TAG = "CMP-AUTOMATION";
}
