/*
 * Turns a callback-based Loadable load into a suspending call that resumes with the load outcome.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.safeCall
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun AdapterLoadDispatcher.loadAdapterCoroutine(
    loadable: Loadable
): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> =
    suspendCancellableCoroutine { continuation ->
        loadable.loadListener = LoadableContinuationListener(loadable, continuation)
        // An exception thrown by load() resumes the coroutine with AdapterLoadError.Unexpected.
        safeCall(error = { continuation.resume(AdapterLoadError.Unexpected.error()) }) {
            loadable.load()
        }
        // Cancelling the waiting coroutine is handed to LoadCancellationHandler together with the
        // loadable and this dispatcher.
        continuation.invokeOnCancellation(LoadCancellationHandler(loadable, this))
    }
