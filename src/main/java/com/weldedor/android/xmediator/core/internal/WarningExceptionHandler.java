/*
 * Acts as a coroutine exception handler that reports each failure it receives as a warning under
 * EventTrackerLogCategory.TAG, wrapping the throwable in a WarningLogMessage. The context argument
 * is ignored.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import nc.D_2;

public final class WarningExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public WarningExceptionHandler(D_2 key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable error) {
        XMediatorLogger.INSTANCE.warning_brL6HTI(EventTrackerLogCategory.TAG, new WarningLogMessage(error));
    }
}
