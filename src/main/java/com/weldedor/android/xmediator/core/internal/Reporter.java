/*
 * Receives report fields one at a time: ad unit, error, message, network and placement as nullable
 * strings, and an integer status.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

public interface Reporter {
    void reportAdUnit(@Nullable String str);

    void reportError(@Nullable String str);

    void reportMessage(@Nullable String str);

    void reportNetwork(@Nullable String str);

    void reportPlacement(@Nullable String str);

    void reportStatus(int i);
}
