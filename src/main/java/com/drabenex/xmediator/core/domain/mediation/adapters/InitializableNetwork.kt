/*
 * Declares suspending network setup: initialize prepares the network using a parameter map,
 * context and activity, and isInitialized reports readiness; each returns either an
 * AdapterLoadError or its result.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

interface InitializableNetwork {

    suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit>

    suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean>
}
