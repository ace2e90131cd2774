/*
 * Debug logging for advertising-id retrieval: logDebug wraps the message supplier in a
 * CallbackDelegateAction of kind 13 and hands it to the shared logger under LogTags2.tag.
 */
package com.weldedor.android.xmediator.core.internal;

import app.transfer.CallbackDelegateAction;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

public final class AdvertisingIdLogger {
    public static void logDebug(Function0 function0) {
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion.getClass();
        String str = LogTags2.tag;
        xMediatorLogger.debug_brL6HTI(LogTags2.tag, new CallbackDelegateAction(function0, 13));
    }

    /**
     * Invokes the supplier on every call and puts a fixed prefix before its string result.
     */
    public static final String formatMessage(Function0 function0) {
        return "AdvertisingIdRetriever: " + ((String) function0.invoke());
    }
}
