/*
 * Acts as a coroutine exception handler that logs every failure it receives as an error under
 * ExpirationLogTag.TAG, wrapping the throwable in an ExceptionLogMessage. The context argument is
 * not used.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import nc.D_2;

public final class ErrorExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ErrorExceptionHandler(D_2 key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable error) {
        XMediatorLogger.INSTANCE.error_brL6HTI(ExpirationLogTag.TAG, new ExceptionLogMessage(error));
    }
}
