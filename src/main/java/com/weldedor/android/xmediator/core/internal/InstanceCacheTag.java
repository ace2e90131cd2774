/*
 * Defines one public string constant, "INSTANCE-CACHE", a tag for instance cache log messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class InstanceCacheTag {

    @NotNull
    public static final String tag = "INSTANCE-CACHE";
}
