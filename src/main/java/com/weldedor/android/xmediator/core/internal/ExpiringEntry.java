/*
 * An immutable holder of one long, set once in the constructor and read directly as a public final
 * field.
 */
package com.weldedor.android.xmediator.core.internal;

/**
 * A key's pacing window in {@link ExpiringKeyStore}: the clock time, in milliseconds, at which the
 * key stops counting as present.
 */
public final class ExpiringEntry {
    public final long expiresAt;

    public ExpiringEntry(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
