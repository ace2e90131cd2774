/*
 * LogSink that discards every call without invoking the message provider, so no message string is
 * built.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class NoOpLogSink implements LogSink {
    @NotNull
    public static final NoOpLogSink INSTANCE = new NoOpLogSink();

    @Override
    public final void log(@NotNull Level level, @NotNull String tag, @NotNull Function0<String> messageProvider) {
    }
}
