/*
 * Logs debug and error lines under the SEMAPHORE category and prefixes each message with its tag.
 * The text is built lazily inside the logger callback, so message.invoke runs only when the logger
 * calls it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreLog {

    @NotNull
    public static final String SEMAPHORE_CATEGORY = "SEMAPHORE";

    public static final String debugMessage(String tag, Function0<String> message) {
        // An empty tag adds no prefix: tag lock with message held gives lock -> held, while an
        // empty tag gives just held.
        return new StringBuilder().append(tag.length() == 0 ? "" : tag.concat(" -> ")).append(message.invoke()).toString();
    }

    public static final void debug(@NotNull String tag, @NotNull Function0<String> message) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(SEMAPHORE_CATEGORY, () -> debugMessage(tag, message));
    }

    public static final String errorMessage(String tag, Function0<String> message) {
        // Uses the same format as debugMessage.
        return new StringBuilder().append(tag.length() == 0 ? "" : tag.concat(" -> ")).append(message.invoke()).toString();
    }

    public static final void error(@NotNull String tag, @NotNull Function0<String> message) {
        XMediatorLogger.INSTANCE.error_brL6HTI(SEMAPHORE_CATEGORY, () -> errorMessage(tag, message));
    }
}
