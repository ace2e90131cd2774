/*
 * A coroutine exception handler whose context key is chosen by whoever constructs it.
 */
package app.codec;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerImpl extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * The key goes straight to the element base class, and the context uses it to find this
     * handler.
     */
    public ExceptionHandlerImpl(CoroutineContext.Key<?> key) {
        super(key);
    }

    // Swallows uncaught coroutine exceptions.
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
    }
}
