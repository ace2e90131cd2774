/*
 * A single static log tag constant for remote configuration messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigLogCategory {
    @NotNull
    public static final String tag = "REMOTE-CONFIG";
}
