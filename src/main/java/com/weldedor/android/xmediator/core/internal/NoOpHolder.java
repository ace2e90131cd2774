/*
 * A class with no members besides its shared INSTANCE singleton.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class NoOpHolder {
    @NotNull
    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
