/*
 * Lets the first adapter class that checks in claim the IronSource SDK. Later checks succeed for
 * that same class and return ReInitialization for any other class.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object IronSourceSdkInitChecker {

    private val mutex = Mutex()
    private var initializedClass: Class<*>? = null
    suspend fun checkInit(clazz: Class<*>): Either<AdapterLoadError, Unit> {
        // The mutex makes the check-and-set atomic across concurrent coroutines, so two classes
        // cannot both claim the SDK.
        mutex.withLock {
            if (initializedClass == null) {
                initializedClass = clazz
                return Unit.success()
            }

            return if (initializedClass == clazz) {
                Unit.success()
            } else {
                AdapterLoadError.ReInitialization.error()
            }
        }
    }
}
