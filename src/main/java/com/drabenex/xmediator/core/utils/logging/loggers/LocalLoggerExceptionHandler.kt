/*
 * A coroutine exception handler that discards every exception; LocalLogger registers it under the
 * CoroutineExceptionHandler key so that launch routes its failures here.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LocalLoggerExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Ignored. There's nothing to be done here
    }
}
