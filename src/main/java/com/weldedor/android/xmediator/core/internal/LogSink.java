/*
 * Accepts log entries as a level, a string and a function that produces the message text.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface LogSink {
  void log(@NotNull Level level, @NotNull String str, @NotNull Function0<String> message);
}
