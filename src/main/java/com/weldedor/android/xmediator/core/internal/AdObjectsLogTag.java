/*
 * Holds the one log tag string that AdObjectsRegistry uses for all of its logging calls.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class AdObjectsLogTag {

    @NotNull
    public static final String adObjectsLogTag = "AD-OBJECTS-REGISTRY";
}
