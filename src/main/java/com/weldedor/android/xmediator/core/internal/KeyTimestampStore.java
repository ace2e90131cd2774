/*
 * Declares a store that records a millisecond timestamp per string key and reports whether a key
 * is present.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface KeyTimestampStore {
    boolean contains(@NotNull String str);

    void saveTimestamp(@NotNull String key, long timestampMillis);
}
