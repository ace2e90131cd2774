/*
 * Coroutine exception handler that reports each uncaught exception as a WARN-level
 * NativeExceptionMessage through the logger of its NativeAutorefreshManager owner. It only logs
 * and does not rethrow.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import nc.D_2;

public final class ExceptionLoggingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final NativeAutorefreshManager owner;

    public ExceptionLoggingHandler(D_2 key, NativeAutorefreshManager owner) {
        super(key);
        this.owner = owner;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        NativeAutorefreshManager owner = this.owner;
        Level level = Level.WARN;
        NativeExceptionMessage nativeExceptionMessage = new NativeExceptionMessage(exception);
        owner.logger.log(level, nativeExceptionMessage);
    }
}
