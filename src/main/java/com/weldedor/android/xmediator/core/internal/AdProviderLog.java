/*
 * Log helpers that send messages to XMediatorLogger under the "AD-PROVIDER" category; logDebug
 * prefixes each message with a caller-supplied label.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdProviderLog {
    @NotNull
    public static final String CATEGORY = "AD-PROVIDER";

    public static final void logInfo(@NotNull Function0 function) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        logger.info_brL6HTI(CATEGORY, (Function0<String>) function);
    }

    /**
     * Prepends prefix and " -> " unless prefix is empty: "net" and "loaded" give "net -> loaded",
     * while "" and "loaded" give "loaded". formatWithContext has the same body.
     */
    public static final String formatWithPrefix(String prefix, Function0 function) {
        return new StringBuilder().append(prefix.length() == 0 ? "" : prefix.concat(" -> ")).append((String) function.invoke())
                .toString();
    }

    public static final String formatWithContext(String prefix, Function0 function) {
        return new StringBuilder().append(prefix.length() == 0 ? "" : prefix.concat(" -> ")).append((String) function.invoke())
                .toString();
    }

    public static final void logDebug(@NotNull String prefix, @NotNull Function0<String> function) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        // The formatting runs inside the lambda, so function is invoked only when the logger
        // evaluates the message.
        logger.debug_brL6HTI(CATEGORY, () -> formatWithContext(prefix, function));
    }
}
