/*
 * Supplies the current AppStatus on demand through get(), which is declared non-null.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface AppStateProvider {
    @NotNull
    AppStatus get();
}
