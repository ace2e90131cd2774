/*
 * Sends debug, error and info messages to XMediatorLogger under the AD-REPO category. Each message
 * is built lazily inside a lambda, so the tag prefix and the caller's text are produced only when
 * the logger invokes it. The three format methods behave the same way: a non-empty tag gives "tag
 * -> text", and an empty tag gives the text alone.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;


public final class AdRepoLog {
    @NotNull
    public static final String IAF_CATEGORY = "IAF";

    @NotNull
    public static final String AD_REPO_CATEGORY = "AD-REPO";

    /**
     * Calls extraInfo once per formatting. For example, tag "A" with text "x" gives "A -> x", and
     * tag "" gives "x".
     */
    public static final String formatDebugMessage(String tag, Function0 extraInfo) {
        if (tag.length() > 0) {
            return new StringBuilder(tag).append(" -> ").append((String) extraInfo.invoke()).toString();
        }
        return (String) extraInfo.invoke();
    }

    public static final void logDebug(@NotNull String tag, @NotNull Function0<String> extraInfo) {
        // The wrapping lambda defers both the prefixing and the extraInfo call until the logger
        // evaluates the message.
        XMediatorLogger.INSTANCE.debug_brL6HTI(AD_REPO_CATEGORY, () -> formatDebugMessage(tag, extraInfo));
    }

    public static final void logError(@NotNull String tag, @NotNull Function0<String> extraInfo) {
        XMediatorLogger.INSTANCE.error_brL6HTI(AD_REPO_CATEGORY, () -> formatErrorMessage(tag, extraInfo));
    }

    public static final String formatErrorMessage(String tag, Function0 extraInfo) {
        if (tag.length() > 0) {
            return new StringBuilder(tag).append(" -> ").append((String) extraInfo.invoke()).toString();
        }
        return (String) extraInfo.invoke();
    }

    public static final void logInfo(@NotNull String tag, @NotNull Function0<String> extraInfo) {
        XMediatorLogger.INSTANCE.info_brL6HTI(AD_REPO_CATEGORY, () -> formatInfoMessage(tag, extraInfo));
    }

    public static final String formatInfoMessage(String tag, Function0 extraInfo) {
        if (tag.length() > 0) {
            return new StringBuilder(tag).append(" -> ").append((String) extraInfo.invoke()).toString();
        }
        return (String) extraInfo.invoke();
    }
}
