/*
 * Logs debug, info and warning messages under one logger category, formatting each as the tag,
 * then " -> ", then the message. The message comes in as a Function0 and is invoked inside the
 * lambda given to the logger, not at the call site. Each level has its own builder method, and all
 * three builders give the same format.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LogHelper {

    public static final void logDebug(@NotNull String tag, @NotNull Function0<String> message) {
        // logDebug null-checks both tag and message, while the other two levels check only
        // message.
        tag.getClass();
        message.getClass();
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String str = AdRepoLog.AD_REPO_CATEGORY;
        companion.getClass();
        xMediatorLogger.debug_brL6HTI(AdRepoLog.IAF_CATEGORY, () -> buildDebugMessage(tag, message));
    }

    public static final String buildDebugMessage(String str, Function0 function0) {
        // For example, tag "Repo" with a message supplier returning "loaded" produces "Repo ->
        // loaded".
        return new StringBuilder(str).append(" -> ").append((String) function0.invoke()).toString();
    }

    /**
     * tag is not null-checked here; a null tag throws from the StringBuilder constructor once the
     * message is built.
     */
    public static final void logInfo(@NotNull String tag, @NotNull Function0<String> message) {
        message.getClass();
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String str = AdRepoLog.AD_REPO_CATEGORY;
        companion.getClass();
        xMediatorLogger.info_brL6HTI(AdRepoLog.IAF_CATEGORY, () -> buildInfoMessage(tag, message));
    }

    public static final String buildInfoMessage(String str, Function0 function0) {
        return new StringBuilder(str).append(" -> ").append((String) function0.invoke()).toString();
    }

    public static final void logWarning(@NotNull String tag, @NotNull Function0<String> message) {
        message.getClass();
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String str = AdRepoLog.AD_REPO_CATEGORY;
        companion.getClass();
        // Warnings go to the same category as debug and info, so only the level tells them apart.
        xMediatorLogger.warning_brL6HTI(AdRepoLog.IAF_CATEGORY, () -> buildWarningMessage(tag, message));
    }

    public static final String buildWarningMessage(String str, Function0 function0) {
        return new StringBuilder(str).append(" -> ").append((String) function0.invoke()).toString();
    }
}
