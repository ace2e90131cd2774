/*
 * Provides one shared instance of a LoggerConfig that declares no members of its own.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class NoOpLoggerConfig implements LoggerConfig {
    @NotNull
    public static final NoOpLoggerConfig INSTANCE = new NoOpLoggerConfig();
}
