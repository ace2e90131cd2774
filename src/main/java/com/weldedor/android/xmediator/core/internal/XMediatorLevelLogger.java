/*
 * Routes a Level to the matching XMediatorLogger method, passing the category and the lazy message
 * supplier unchanged. DEBUG, INFO, WARN and ERROR each go to their own method, while NONE drops
 * the message.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Level;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class XMediatorLevelLogger implements LogSink {
    @NotNull
    public static final XMediatorLevelLogger instance = new XMediatorLevelLogger();

    @Override
    public final void log(@NotNull Level level, @NotNull String category, @NotNull Function0<String> message) {
        // Each of the three arguments is checked up front, and a null throws NullPointerException.
        level.getClass();
        category.getClass();
        message.getClass();
        switch (level) {
            case DEBUG:
                XMediatorLogger.INSTANCE.debug_brL6HTI(category, message);
                return;
            case INFO:
                XMediatorLogger.INSTANCE.info_brL6HTI(category, message);
                return;
            case WARN:
                XMediatorLogger.INSTANCE.warning_brL6HTI(category, message);
                return;
            case ERROR:
                XMediatorLogger.INSTANCE.error_brL6HTI(category, message);
                return;
            // NONE returns without calling the supplier, so its message is never built.
            case NONE:
                return;
            // Reached only by a Level constant not listed above, which throws
            // NoWhenBranchMatchedException.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
