package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.bannerDebugTag
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// ── Manejo de excepciones no capturadas ──

/**
 * Manejador de excepciones para coroutines del banner.
 *
 * Loguea cualquier error no capturado dentro de las coroutines internas del banner.
 */
private class BannerExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Only logs; the failed coroutine is not restarted and no error reaches the caller.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The message is built inside the lambda, so it costs nothing when error logging is off.
        XMediatorLogger.error(bannerDebugTag) { "Banner exception caught: $exception" }
    }
}
